/*
 * Loads one map data source and appends it to the map as a new layer, then reports the result to
 * registered listeners. The constructor chosen fills one group of fields (file path, memory
 * builder, or web map settings), and excute picks the path by checking those groups in that order.
 * Each path through the code ends with one notifyAfterAddDataEvent call, which passes the new
 * Layer or null on failure. onCreate must run before excute because the success paths use
 * m_mapcontrol, and listeners must be added beforehand because notifications are not replayed.
 */
package mapwork.swift.tools;

import android.util.Log;

import java.io.File;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import mapwork.swift.geometry.Rectangle;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.DataSource;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.Layer;
import mapwork.swift.system.MemoryDataSetBuilder;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.WebMapDataSource;

/**
 * 添加图层数据离线命令。<br>
 * <ul>
 * 3种类型：
 * <li>添加一个文件数据。</li>
 * <li>添加一个内存数据。</li>
 * <li>添加一个在线地图服务。</li>
 * </ul>
 */
public class AddDataCommand extends BaseCommand {
	/**
	 * Set only by the file constructor. A non-null value takes precedence over every other mode in
	 * excute.
	 */
	private String mFilePath = null;
	/**
	 * Non-null only after the memory constructor. The dataset name beside it may be null and is
	 * handed to the builder unchanged.
	 */
	private MemoryDataSetBuilder mMemoryDataSetBuilder = null;
	private String mMemoryDataSetName = null;

	/**
	 * A non-null name here selects the web path. Type, CRS and focus bounds stay null unless the
	 * chosen constructor sets them, and the web path then leaves those settings untouched.
	 */
	private String mWebDataSetName = null;
	private WebMapDataSource.WebMapType mWebMapType = null;
	private WebMapDataSource.WebMapSourceType mWebMapSourceType = null;
	private String mWebmapKey = null;
	private String mWebmapCRS = null;
	private Rectangle mRectFocusBounds = null;

	/**
	 * 监听添加数据完成后的事件。
	 */
	public static abstract class OnAddDataListener implements EventListener {
		/**
		 * 添加完成后调用。
		 * 
		 * @param layer
		 *            新增的Layer对象，失败时为null。
		 */
		public abstract void onAfterAdd(Layer layer);
	}

	/**
	 * Listeners are kept in registration order. A listener added twice is called twice per
	 * notification.
	 */
	private Vector mAddDataRepository = new Vector();

	/**
	 * 构造函数，参数添加方式为文件。
	 * 
	 * @param filePath
	 *            添加文件的文件路径名称。
	 */
	public AddDataCommand(String filePath) {
		mFilePath = filePath;
	}

	/**
	 * 构造函数，参数添加方式为内存。
	 * 
	 * @param dataSetName
	 *            数据集名称。
	 * @param memoryDataSetBuilder
	 *            内存DataSet构造器。
	 */
	public AddDataCommand(String dataSetName,
			MemoryDataSetBuilder memoryDataSetBuilder) {
		mMemoryDataSetName = dataSetName;
		mMemoryDataSetBuilder = memoryDataSetBuilder;
	}

	/**
	 * 构造函数。参数添加方式为Web服务。
	 * 
	 * @param webDataSetName
	 *            Web服务数据集名称。
	 * @param webMapSourceType
	 *            Web服务源类型。
	 * @param webmapKey
	 *            Web服务API Key。
	 */
	public AddDataCommand(String webDataSetName,
			WebMapDataSource.WebMapSourceType webMapSourceType, String webmapKey) {
		// Leaves mWebMapType, mWebmapCRS and mRectFocusBounds null, so the web path sets only the
		// driver and the key.
		mWebDataSetName = webDataSetName;
		mWebMapSourceType = webMapSourceType;
		mWebmapKey = webmapKey;
	}

	/**
	 * 构造函数。参数添加方式为Web服务。
	 * 
	 * @param webDataSetName
	 *            Web服务数据集名称。
	 * @param webMapSourceType
	 *            Web服务源类型。
	 * @param webMapType
	 *            Web服务类型。
	 * @param webmapKey
	 *            Web服务API Key。
	 */
	public AddDataCommand(String webDataSetName,
			WebMapDataSource.WebMapSourceType webMapSourceType,
			WebMapDataSource.WebMapType webMapType,
			String webmapKey) {
		mWebDataSetName = webDataSetName;
		mWebMapSourceType = webMapSourceType;
		mWebMapType = webMapType;
		mWebmapKey = webmapKey;
	}

	/**
	 * 构造函数。参数添加方式为Web服务。
	 * 
	 * @param webDataSetName
	 *            Web服务数据集名称。
	 * @param webMapSourceType
	 *            Web服务源类型。
	 * @param webMapType
	 *            Web服务类型。
	 * @param webmapCRS
	 *            Web服务坐标参考系字符串。
	 * @param webmapKey
	 *            Web服务API Key。
	 */
	public AddDataCommand(String webDataSetName,
			WebMapDataSource.WebMapSourceType webMapSourceType,
			WebMapDataSource.WebMapType webMapType,
			String webmapCRS, String webmapKey) {
		mWebDataSetName = webDataSetName;
		mWebMapSourceType = webMapSourceType;
		mWebMapType = webMapType;

		mWebmapCRS = webmapCRS;
		mWebmapKey = webmapKey;
	}

	/**
	 * 构造函数。参数添加方式为Web服务。
	 * 
	 * @param webDataSetName
	 *            Web服务数据集名称。
	 * @param webMapSourceType
	 *            Web服务源类型。
	 * @param webMapType
	 *            Web服务类型。
	 * @param webmapCRS
	 *            Web服务坐标参考系字符串。
	 * @param webmapKey
	 *            Web服务API Key。
	 * @param rectFocusBounds
	 *            聚焦框。
	 */
	public AddDataCommand(String webDataSetName,
			WebMapDataSource.WebMapSourceType webMapSourceType,
			WebMapDataSource.WebMapType webMapType,
			String webmapCRS, String webmapKey, Rectangle rectFocusBounds) {
		mWebDataSetName = webDataSetName;
		mWebMapSourceType = webMapSourceType;
		mWebMapType = webMapType;

		mWebmapCRS = webmapCRS;
		mWebmapKey = webmapKey;
		mRectFocusBounds = rectFocusBounds;
	}

	/**
	 * 构造函数。参数添加方式为Web服务。
	 * 
	 * @param dataSetName
	 *            添加进入的DataSet名称。
	 * @param webMapSourceType
	 *            参见{@link WebMapDataSource.WebMapSourceType}
	 * @param webMapType
	 *            参见{@link WebMapDataSource.WebMapType}
	 * @param webMapApiKey
	 *            在线地图API密钥。
	 * @param rectFocusBounds
	 *            聚焦框。
	 */
	public AddDataCommand(String dataSetName,
			WebMapDataSource.WebMapSourceType webMapSourceType,
			WebMapDataSource.WebMapType webMapType,
			String webMapApiKey, Rectangle rectFocusBounds) {
		// This constructor and the CRS one both take five arguments and differ only in the type of
		// the last one (Rectangle here, String there). A literal null in that position is
		// ambiguous and needs a cast.
		mWebDataSetName = dataSetName;
		mWebMapSourceType = webMapSourceType;
		mWebMapType = webMapType;
		mWebmapKey = webMapApiKey;
		mRectFocusBounds = rectFocusBounds;
	}

	@Override
	public void excute() {
		// The mode fields are checked in fixed order: file path, then memory builder, then web
		// dataset name. Each constructor sets only one of these groups.
		if (mFilePath != null) {
			dealWithFileDataSource();
		} else if (mMemoryDataSetBuilder != null) {
			dealWithMemoryDataSource();
		} else if (mWebDataSetName != null) {
			dealWithWebMapDataSource();
		} else {
			// ERROR PARAMETER STATE.
			Log.w("AddDataCommand", "command parameters error.");
			// Reached when no mode field is set, for example a web constructor given a null
			// dataset name. Listeners still receive null.
			notifyAfterAddDataEvent(null);
		}
	}

	private void dealWithFileDataSource() {
		File file = new File(mFilePath);
		// Existence is checked before file type, so a directory passes the first test and fails
		// the second.
		if (!file.exists()) {
			Log.w("AddDataCommand", "file not exists.");
			notifyAfterAddDataEvent(null);
			return;
		} else if (!file.isFile()) {
			Log.w("AddDataCommand", "filePath is not a file description.");
			notifyAfterAddDataEvent(null);
			return;
		}

		Parameters parameters = new Parameters();
		// Suffix matching covers only the all-lower and all-upper forms, so "roads.Shp" falls to
		// the final else. Each branch picks a driver; some also add an EXT attribute, and .img
		// alone adds NO_DATA_VALUE.
		if (mFilePath.endsWith(".shp") || mFilePath.endsWith(".SHP")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_SHAPE);
		} else if (mFilePath.endsWith(".gsf") || mFilePath.endsWith(".GSF")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_KSP);
			parameters.AddAttribute("EXT", "gsf");
		} else if (mFilePath.endsWith(".ksp") || mFilePath.endsWith(".KSP")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_KSP);
			parameters.AddAttribute("EXT", "ksp");
		} else if (mFilePath.endsWith(".dxf") || mFilePath.endsWith(".DXF")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_OGR);
			parameters.AddAttribute("EXT", "dxf");
		} else if (mFilePath.endsWith(".tif") || mFilePath.endsWith(".TIF")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_TIF);
		} else if (mFilePath.endsWith(".img") || mFilePath.endsWith(".IMG")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_IMG);
			parameters.AddAttribute("NO_DATA_VALUE", "0,0,0");
		} else if (mFilePath.endsWith(".kvr") || mFilePath.endsWith(".KVR")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_KVR);
			parameters.AddAttribute("EXT", "kvr");
		} else if (mFilePath.endsWith(".jpg") || mFilePath.endsWith(".JPG")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_GDAL);
			parameters.AddAttribute("EXT", "jpg");
		} else if (mFilePath.endsWith(".cdi") || mFilePath.endsWith(".CDI")) {
			parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
					Parameters.VALUES_DATASOURCE_DRIVER_CTF);
		} else {
			Log.w("AddDataCommand", "file is not a mapfile.");
			notifyAfterAddDataEvent(null);
			return;
		}

		// Only the parent directory goes to the factory; the file is named later through
		// OpenDataSet. For example, "/sdcard/maps/roads.shp" gives the directory "/sdcard/maps"
		// and the dataset name "roads".
		parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DIR,
				file.getParent());
		DataSourceFactory df = new DataSourceFactory();
		DataSource datasource = df.CreateDataSource(parameters);		
		Log.d("dealWithFileDataSource", "gc1");

		if (datasource == null) {
			Log.w("AddDataCommand", "open datasource failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		// 数据集名称为去掉4字符扩展名（如".shp"）后的文件名。
		DataSet dataset = datasource
				.OpenDataSet(file.getName().substring(0, file.getName().length() - 4));
		if (dataset == null) {
			Log.w("AddDataCommand", "open dataset failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		Layer layer = dataset.CreateLayer(null);
		if (layer == null) {
			Log.w("AddDataCommand", "create layer failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		// 添加图层。
		m_mapcontrol.GetMap().AddLayer(layer);
		// Listeners are notified only after AddLayer, so the layer they receive is already on the
		// map.
		notifyAfterAddDataEvent(layer);
	}

	private void dealWithMemoryDataSource() {
		// The builder receives the stored name, even if it is null. A null DataSet ends the
		// command with a null notification.
		DataSet dataSet = mMemoryDataSetBuilder.Create(mMemoryDataSetName);
		if (dataSet == null) {
			Log.w("AddDataCommand", "create memory dataset failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		Layer layer = dataSet.CreateLayer(null);
		if (layer == null) {
			Log.w("AddDataCommand", "create layer failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		m_mapcontrol.GetMap().AddLayer(layer);
		notifyAfterAddDataEvent(layer);
	}

	private void dealWithWebMapDataSource() {
		Parameters parameters = new Parameters();
		// WarpWebMapDriver turns the source type into the driver value. A null source type is
		// passed to it unchanged.
		parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,
				WebMapDataSource.WarpWebMapDriver(mWebMapSourceType));
		DataSourceFactory dsfactory = new DataSourceFactory();
		Log.d("AddDataCommand", "opened dsfactory.");

		DataSource datasource = dsfactory.CreateDataSource(parameters);
		Log.d("AddDataCommand", "opened datasource.");
		if (datasource == null) {
			Log.w("AddDataCommand", "open webmap datasource failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		// The driver chosen above is expected to yield a WebMapDataSource. Any other DataSource
		// class fails this cast with ClassCastException.
		WebMapDataSource webMapDataSource = (WebMapDataSource) datasource;

		// The key is set every time, even when it is null. Type, bounds and CRS below are set only
		// when non-null, so otherwise the data source keeps its own values. All of these are set
		// before OpenDataSet runs.
		webMapDataSource.SetWebMapAPIKey(mWebmapKey);
		if (mWebMapType != null) {
			webMapDataSource.SetWebMapType(mWebMapType);
		}
		if (mRectFocusBounds != null) {
			webMapDataSource.SetFocusBounds(mRectFocusBounds);
		}

		if (mWebmapCRS != null) {
			webMapDataSource.SetCRSString(mWebmapCRS);
		}

		// The dataset is opened under the name given to the constructor. For this path it is the
		// same field that selected web mode in excute.
		DataSet dataSet = datasource.OpenDataSet(mWebDataSetName);
		if (dataSet == null) {
			Log.w("AddDataCommand", "create webmap dataset failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		Layer layer = dataSet.CreateLayer(null);
		if (layer == null) {
			Log.w("AddDataCommand", "create layer failed.");
			notifyAfterAddDataEvent(null);
			return;
		}

		m_mapcontrol.GetMap().AddLayer(layer);
		notifyAfterAddDataEvent(layer);
	}

	/**
	 * 关联添加数据事件。
	 * 
	 * @param arml
	 *            添加数据监听器。
	 */
	public void AddOnAddDataListener(OnAddDataListener arml) {
		// Register listeners before excute: notifications are sent synchronously and are not
		// stored for later listeners.
		mAddDataRepository.addElement(arml);
	}

	private void notifyAfterAddDataEvent(Layer layer) {
		// Every listener receives the same Layer, or null, in registration order, on the thread
		// that called excute.
		Enumeration enu = mAddDataRepository.elements();
		while (enu.hasMoreElements()) {
			OnAddDataListener arml = (OnAddDataListener) enu.nextElement();
			arml.onAfterAdd(layer);
		}
	}
}
