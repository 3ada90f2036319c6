package com.jh.qgp.web.dto;

/**
 * The goods and choice passed to the create-order web page.
 */
public class WebGoodsInfo {
	/**
	 * The field names keep their capitalised form. A reflection-based JSON mapping would use these
	 * exact spellings as keys, so renaming a field changes the key.
	 */
	private String Color;
	private String CommodityId;
	private String CommodityStockId;
	private String Intensity;
	private String Name;
	/**
	 * Number and Stock are plain ints that start at 0 until set. Nothing here keeps Number within
	 * Stock.
	 */
	private int Number;
	/**
	 * Both prices are doubles, so amounts such as 0.1 are not exact. Round or format them before
	 * showing or comparing.
	 */
	private double OldPrice;
	private String Pic;
	private double Price;
	private String Size;
	private int Stock;

	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		this.Color = color;
	}

	public String getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(String commodityId) {
		this.CommodityId = commodityId;
	}

	public String getCommodityStockId() {
		return CommodityStockId;
	}

	public void setCommodityStockId(String commodityStockId) {
		this.CommodityStockId = commodityStockId;
	}

	public String getIntensity() {
		return Intensity;
	}

	public void setIntensity(String intensity) {
		this.Intensity = intensity;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		this.Number = number;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		this.OldPrice = oldPrice;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		this.Pic = pic;
	}

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		this.Price = price;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		this.Size = size;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		this.Stock = stock;
	}
}
