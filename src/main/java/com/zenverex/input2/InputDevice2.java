/*
 * Holds the fields of one input device as read from a /proc/bus/input/devices block; the scanner
 * in this package fills it through the protected setters, and callers read it through the public
 * getters. Each field starts at -1, the literal string "null" or "unknown", so a key whose line
 * was never seen or failed to parse keeps that marker. setHandlers also derives eventNumber, and
 * getDeviceKey combines vendor and product ids into one string.
 */
package com.zenverex.input2;

/**
 * use for get the connected devices info
 */
public class InputDevice2 {

	/**
	 * The bus, vendor, product and version ids arrive as hex text and are stored here as parsed
	 * ints.
	 */
	private int bus = -1; // BUS=
	private int vendorId = -1; // VENDOR=
	private int productId = -1; // PRODUCT=
	private int version = -1; // VERSION=
	private String name = "null"; // NAME="
	private String phys = "null"; // PHYS=
	private String sourceType = "unknown"; // by SYSFS
	private int index = -1; // SYSFS inputX
	private String uniq = "null"; // UNIQ=
	private String[] handlers; // HANDLERS=
	private int eventNumber = -1; // by HANDLERS event
	private int prop = -1; // PROP=
	private String ev = "null"; // EV=
	private String[] keys; // KEY=
	private int rel = -1; // REL=
	private String[] abs; // ABS=
	private int msc = -1; // MSC=
	private int led = -1; // LED=
	/**
	 * Set by the scanner to 1 plus the number of devices it stored earlier with the same name, so
	 * the first device with a given name gets 1.
	 */
	private int nameCount = 1;

	public int getBus() {
		return bus;
	}

	protected void setBus(int bus) {
		this.bus = bus;
	}

	public int getVendorId() {
		return vendorId;
	}

	protected void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public int getProductId() {
		return productId;
	}

	protected void setProductId(int productId) {
		this.productId = productId;
	}

	public int getVersion() {
		return version;
	}

	protected void setVersion(int version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	public String getPhys() {
		return phys;
	}

	protected void setPhys(String phys) {
		this.phys = phys;
	}

	public String getSourceType() {
		return sourceType;
	}

	protected void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public int getIndex() {
		return index;
	}

	protected void setIndex(int index) {
		this.index = index;
	}

	public String getUniq() {
		return uniq;
	}

	protected void setUniq(String uniq) {
		this.uniq = uniq;
	}

	public String[] getHandlers() {
		return handlers;
	}

	protected void setHandlers(String[] handlers) {
		this.handlers = handlers;
		// Setting handlers always recomputes eventNumber, so the array must not be null.
		parseEventNumber(this.handlers);
	}

	public int getEventNumber() {
		return eventNumber;
	}

	/**
	 * Reads the number after the first five characters of each token containing "event", for
	 * example "event12" gives 12. If several tokens match, the last one wins. A token with no such
	 * number throws NumberFormatException to the caller.
	 */
	protected void parseEventNumber(String[] handlers) {
		for (String handler : handlers) {
			if (handler.indexOf("event") != -1)
				eventNumber = Integer.valueOf(handler.substring(5));
		}
	}

	public int getProp() {
		return prop;
	}

	protected void setProp(int prop) {
		this.prop = prop;
	}

	public String getEv() {
		return ev;
	}

	protected void setEv(String ev) {
		this.ev = ev;
	}

	public String[] getKeys() {
		return keys;
	}

	protected void setKeys(String[] keys) {
		this.keys = keys;
	}

	public int getRel() {
		return rel;
	}

	protected void setRel(int rel) {
		this.rel = rel;
	}

	public String[] getAbs() {
		return abs;
	}

	protected void setAbs(String[] abs) {
		this.abs = abs;
	}

	public int getMsc() {
		return msc;
	}

	protected void setMsc(int msc) {
		this.msc = msc;
	}

	public int getLed() {
		return led;
	}

	protected void setLed(int led) {
		this.led = led;
	}

	/**
	 * Both ids are written in hex: vendorId 255 and productId 16 give "Vendor_ff_Product_10", and
	 * an unset id of -1 gives "ffffffff".
	 */
	public String getDeviceKey() {
		return "Vendor_"
				+ Integer.toHexString(vendorId).toLowerCase()
				+ "_Product_"
				+ Integer.toHexString(productId).toLowerCase();
	}

	public int getNameCount() {
		return nameCount;
	}

	protected void setNameCount(int nameCount) {
		this.nameCount = nameCount;
	}
}
