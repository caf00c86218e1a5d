/*
 * A Thread subclass that adds nothing, so starting it runs Thread's empty default run.
 */
package kr.co.belteza.GeoNtrip.Modules;

public class NMEAThread extends Thread {

}
