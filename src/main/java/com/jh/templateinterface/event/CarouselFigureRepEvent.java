package com.jh.templateinterface.event;

import android.util.Log;

import com.jh.templateinterface.model.CarouselFigureDto;

import java.util.ArrayList;

/**
 * 
 * @spec 轮播图回复
 * 
 */
@Deprecated
public class CarouselFigureRepEvent extends Event {
	
	private String name;
	
	/**
	 * Holds the list reference exactly as given to the setter, which may be null.
	 */
	private ArrayList<CarouselFigureDto> carouselFigureDto;
	
	public CarouselFigureRepEvent(String msg, int type) {
		super(msg, type);
	}

	@Override
	void todoSomething() {
		Log.e("send", msg);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<CarouselFigureDto> getCarouselFigureDto() {
		return carouselFigureDto;
	}

	public void setCarouselFigureDto(ArrayList<CarouselFigureDto> carouselFigureDto) {
		this.carouselFigureDto = carouselFigureDto;
	}

	
}
