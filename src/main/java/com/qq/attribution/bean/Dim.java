package com.qq.attribution.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the screen dimensions inside Device_data: width and height in pixels and the
 * density in dpi.
 */
public class Dim
{
	@SerializedName("x_px")
	private int x_px;

	@SerializedName("y_px")
	private int y_px;

	@SerializedName("d_dpi")
	private int d_dpi;

	public void setX_px(int x_px){
		this.x_px = x_px;
	}

	public int getX_px(){
		return x_px;
	}

	public void setY_px(int y_px){
		this.y_px = y_px;
	}

	public int getY_px(){
		return y_px;
	}

	public void setD_dpi(int d_dpi){
		this.d_dpi = d_dpi;
	}

	public int getD_dpi(){
		return d_dpi;
	}

	@Override
 	public String toString(){
		return
			"dim{" +
			"x_px='" + x_px + '\'' +
			", y_px='" + y_px + '\'' +
			", d_dpi='" + d_dpi + '\'' +
			"}";
		}
}
