/*
 * A titled section key; without equals or hashCode, map lookups match only the same instance.
 */
package kr.co.belteza.GeoNtrip.Modules;

public class Section {
	String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
