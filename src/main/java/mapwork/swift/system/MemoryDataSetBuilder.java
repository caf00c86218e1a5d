/*
 * Collects an ordered list of field name and type pairs and turns them into an in-memory dataset.
 * The default constructor starts the list with an integer ID field, while the list constructor
 * adopts the caller's list. Create builds one Parameters naming the memory driver and passes it to
 * DataSourceFactory for a data source. It then builds a second Parameters with the dataset name
 * and numbered field keys, creates the dataset, and reopens it by the same name.
 */
package mapwork.swift.system;

import java.util.ArrayList;
import java.util.List;

import mapwork.swift.system.data.Data;

public class MemoryDataSetBuilder {
    public static class FieldDefine
    {
        public String fieldName;
        public Data.DataType fieldDataType;
        public FieldDefine(String fieldName ,Data.DataType fieldDataType)
        {
            this.fieldName  = fieldName;
            this.fieldDataType = fieldDataType;
        }
    }

    /**
     * List order decides the field numbering in Create; this can be null after the list
     * constructor is given null, which every adder and getter checks for.
     */
    List<FieldDefine> mFields;

    public MemoryDataSetBuilder() {
        mFields = new ArrayList<>();
        mFields.add(new FieldDefine("ID", Data.DataType.DTInt));
    }

    public MemoryDataSetBuilder(List<FieldDefine> fields) {
        // The list is stored by reference, so later AddField calls also append to the caller's
        // list.
        mFields = fields;
    }

    public Boolean AddField(String fieldName, Data.DataType fieldDataType) {
        if(mFields == null)
            mFields = new ArrayList<>();
        mFields.add( new FieldDefine(fieldName,fieldDataType));
        return true;
    }

    public Boolean AddField(FieldDefine field) {
        if(mFields == null)
            mFields = new ArrayList<>();
        mFields.add(field);
        return true;
    }

    public int GetFieldCount() {
        return mFields == null ? 0 : mFields.size();
    }

    public FieldDefine GetField( int index) {
        // A negative or too-large index gives null instead of throwing.
        return (mFields == null || index < 0 || index >= mFields.size() )? null : mFields.get(index);
    }

    public DataSet Create(String name) {
        // A null or empty field list returns null before any data source is made.
        if(mFields == null)
            return null;
        if(mFields.size()==0)
            return null;

        DataSourceFactory dsfactory = new DataSourceFactory();
        Parameters parameters = new Parameters();
        parameters.AddAttribute(Parameters.KEYS_DATASOURCE_DRIVER,Parameters.VALUES_DATASOURCE_DRIVER_MEM);
        DataSource datasource = dsfactory.CreateDataSource(parameters);
        if(datasource != null) {
            parameters = new Parameters();
            parameters.AddAttribute(Parameters.KEYS_MEMORYDATASET_NAME, name);

            // field keys are numbered from 1: FIELDNAME1, FIELDTYPE1, ...
            int fieldid = 1;
            // For example, the default builder plus AddField("H", DTDouble) writes FIELDNAME1=ID,
            // FIELDTYPE1=INT, FIELDNAME2=H, FIELDTYPE2=DOUBLE.
            for (int i = 0; i < mFields.size(); i++, fieldid++) {
                parameters.AddAttribute("FIELDNAME" + String.valueOf(fieldid),mFields.get(i).fieldName);
                // Only DTInt and DTDouble get their own type names; every other DataType is
                // written as STRING.
                switch(mFields.get(i).fieldDataType){
                    case DTInt:
                        parameters.AddAttribute("FIELDTYPE" + String.valueOf(fieldid),"INT");
                        break;
                    case DTDouble:
                        parameters.AddAttribute("FIELDTYPE" + String.valueOf(fieldid),"DOUBLE");
                        break;
                    default:
                        parameters.AddAttribute("FIELDTYPE" + String.valueOf(fieldid),"STRING");
                        break;
                }
            }

            // A failed creation returns null; otherwise the new dataset is fetched by the name it
            // was created under.
            Boolean bResult = datasource.CreateDataSet(parameters);
            if (bResult == false)
                return null;

            DataSet dataSet = datasource.OpenDataSet(name);

            return dataSet;
        }
        return null;
    }
}
