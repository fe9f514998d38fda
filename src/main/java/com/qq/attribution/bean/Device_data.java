/*
 * Holds device details as a Gson bean, each field mapped by @SerializedName to a JSON key of the
 * same name. Callers fill it through setters and serialize or deserialize it with Gson, and
 * toString builds a one-line dump for logs.
 */
package com.qq.attribution.bean;

import com.google.gson.annotations.SerializedName;

public class Device_data
{
	@SerializedName("brand")
	private String brand = "";

	@SerializedName("cpu_64bits")
	private boolean cpu_64bits = false;

	@SerializedName("cpu_count")
	private int cpu_count;

	@SerializedName("cpu_speed")
	private String cpu_speed = "";

	@SerializedName("cpu_type")
	private String cpu_type = "";

	@SerializedName("device_model")
	private String device_model = "";

	/**
	 * Unlike the strings, dim has no default and stays null until setDim, so a default Gson
	 * instance leaves the dim key out entirely.
	 */
	@SerializedName("dim")
	private Dim dim;

	@SerializedName("model")
	private String model = "";

	@SerializedName("manufacturer")
	private String manufacturer = "";

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	@SerializedName("wifi")
	private boolean wifi = false;


	@SerializedName("install_source")
	private String install_source = "";

	public void setBrand(String brand){
		this.brand = brand;
	}

	public String getBrand(){
		return brand;
	}

	public void setCpu_64bits(boolean cpu_64bits){
		this.cpu_64bits = cpu_64bits;
	}

	public boolean getCpu_64bits(){
		return cpu_64bits;
	}

	public void setCpu_count(int cpu_count){
		this.cpu_count = cpu_count;
	}

	public int getCpu_count(){
		return cpu_count;
	}

	public void setCpu_speed(String cpu_speed){
		this.cpu_speed = cpu_speed;
	}

	public String getCpu_speed(){
		return cpu_speed;
	}

	public void setCpu_type(String cpu_type){
		this.cpu_type = cpu_type;
	}

	public String getCpu_type(){
		return cpu_type;
	}

	public void setDevice_model(String device_model){
		this.device_model = device_model;
	}

	public String getDevice_model(){
		return device_model;
	}

	public void setDim(Dim dim){
		this.dim = dim;
	}

	public Dim getDim(){
		return dim;
	}

	public void setModel(String model){
		this.model = model;
	}

	public String getModel(){
		return model;
	}

	public void setWifi(boolean wifi){
		this.wifi = wifi;
	}

	public boolean getWifi(){
		return wifi;
	}


	public String getInstall_source() {
		return install_source;
	}

	public void setInstall_source(String install_source) {
		this.install_source = install_source;
	}

	@Override
 	public String toString(){
		// dim is concatenated through its own toString, or prints null when unset; setters accept
		// null strings, which then print as null too.
		return 
			"device_data{" + 
			"brand='" + brand + '\'' + 
			", cpu_64bits='" + cpu_64bits + '\'' + 
			", cpu_count='" + cpu_count + '\'' + 
			", cpu_speed='" + cpu_speed + '\'' + 
			", cpu_type='" + cpu_type + '\'' + 
			", device_model='" + device_model + '\'' + 
			", dim=" + dim + 
			", model='" + model + '\'' +
			", manufacturer='" + manufacturer + '\'' +
			", wifi=" + wifi +
			", install_source=" + install_source +
			"}";
		}
}
