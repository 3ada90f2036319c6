/*
 * Stores a list of commodity entries in one SQLite table and reads it back as new CommodityListDTO
 * objects. A lazily created singleton, bound to the application context, owns the database file.
 * insertData replaces every stored row with a new list, and getSGLs returns all rows. Both methods
 * open the connection through the shared db field and close it before returning. Both take their
 * column names from ShopGoodsListDBCol, so writes and reads use the same names.
 */
package com.jh.shopgoodslistcomponent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SGLDb extends SQLiteOpenHelper {
	
	/**
	 * Holds the connection of the current insertData or getSGLs call; each of them reopens it and
	 * closes it before returning.
	 */
	private SQLiteDatabase db;
	private static String dbName= "shopgoodsdb";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
	 * rebuilds the table and discards every stored row.
	 */
	private static int dbVersion= 1;
	
	private static SGLDb helper = null;
	
	private static String TABLE="shopgoodsTable";
	/**
	 * These public names hold the same strings as ShopGoodsListDBCol, which the table code itself
	 * uses, so both sets must change together.
	 */
	public static String AppId = "AppId";
	public static String AppName = "AppName";
	public static String Name = "Name";
	public static String Pic = "Pic";
	public static String DiscountPrice = "DiscountPrice";
	public static String MarketPrice = "MarketPrice";
	public static String Price = "Price";
	public static String Id = "Id";
	public static String Intensity = "Intensity";
	public static String State = "State";
	public static String IsEnableSelfTake = "IsEnableSelfTake";
	public static String Stock = "Stock";
	public static String IsActiveCrowdfunding = "IsActiveCrowdfunding";
	public static String LimitBuyEach = "LimitBuyEach";
	public static String LimitBuyTotal = "LimitBuyTotal";
	public static String SurplusLimitBuyTotal = "SurplusLimitBuyTotal";

	private SGLDb(Context context) {
		super(context, dbName, null, dbVersion);
		
	}
	/**
	 * Double-checked locking creates the helper once from the context held by AppSystem, so
	 * callers pass no Context; that context must already be available on the first call.
	 */
	public static SGLDb getInstance(){
		 if (helper == null) {
	       	         synchronized (SGLDb.class) {
	 		        if (helper == null) {
	 		        	helper = new SGLDb(AppSystem.getInstance().getContext());
	 		        }
	 		 }
	      }
	     return helper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder createSQL = new StringBuilder();
		createSQL.append("CREATE TABLE ");
		createSQL.append(" IF NOT EXISTS ");
		createSQL.append(TABLE);
		createSQL.append(" ( ");
		// Columns after _id are declared without a type, so SQLite keeps each value in the type
		// ContentValues supplied: text, real or integer, with booleans bound as 1 or 0.
		createSQL.append("_id INTEGER PRIMARY KEY AUTOINCREMENT ,");
		createSQL.append(ShopGoodsListDBCol.AppId).append(",");
		createSQL.append(ShopGoodsListDBCol.AppName).append(",");
		createSQL.append(ShopGoodsListDBCol.Name).append(",");
		createSQL.append(ShopGoodsListDBCol.Pic).append(",");
		createSQL.append(ShopGoodsListDBCol.DiscountPrice).append(",");
		createSQL.append(ShopGoodsListDBCol.MarketPrice).append(",");
		createSQL.append(ShopGoodsListDBCol.Price).append(",");
		createSQL.append(ShopGoodsListDBCol.Id).append(",");
		createSQL.append(ShopGoodsListDBCol.Intensity).append(",");
		createSQL.append(ShopGoodsListDBCol.State).append(",");
		createSQL.append(ShopGoodsListDBCol.IsEnableSelfTake).append(",");
		createSQL.append(ShopGoodsListDBCol.Stock).append(",");
		createSQL.append(ShopGoodsListDBCol.IsActiveCrowdfunding).append(",");
		createSQL.append(ShopGoodsListDBCol.LimitBuyEach).append(",");
		createSQL.append(ShopGoodsListDBCol.LimitBuyTotal).append(",");
		createSQL.append(ShopGoodsListDBCol.SurplusLimitBuyTotal);

		createSQL.append(")");
		// A failure to create the table is only printed, so later inserts and queries run against
		// a missing table and fail there instead.
		try {
			db.execSQL(createSQL.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}
	public void insertData(List<CommodityListDTO> list ) {

		// A null or empty list returns before the database is touched, so the rows already stored
		// stay in place.
		if(list == null || list.size() == 0){
			return;
		}
		//获取连接
		db = getWritableDatabase();
		//删除原数据
		db.delete(TABLE, null, null);
		//插入到数据库
		for (CommodityListDTO activityViewDto : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(ShopGoodsListDBCol.AppId, activityViewDto.getAppId());
			contentValues.put(ShopGoodsListDBCol.AppName, activityViewDto.getAppName());
			contentValues.put(ShopGoodsListDBCol.Name, activityViewDto.getName());
			contentValues.put(ShopGoodsListDBCol.Pic, activityViewDto.getPic());
			contentValues.put(ShopGoodsListDBCol.DiscountPrice, activityViewDto.getDiscountPrice());
			contentValues.put(ShopGoodsListDBCol.MarketPrice, activityViewDto.getMarketPrice());
			contentValues.put(ShopGoodsListDBCol.Price, activityViewDto.getPrice());
			contentValues.put(ShopGoodsListDBCol.Id, activityViewDto.getId());
			contentValues.put(ShopGoodsListDBCol.Intensity, activityViewDto.getIntensity());
			contentValues.put(ShopGoodsListDBCol.State, activityViewDto.getState());
			contentValues.put(ShopGoodsListDBCol.IsEnableSelfTake, activityViewDto.getIsEnableSelfTake());
			contentValues.put(ShopGoodsListDBCol.Stock, activityViewDto.getStock());
			contentValues.put(ShopGoodsListDBCol.IsActiveCrowdfunding, activityViewDto.isIsActiveCrowdfunding());
			contentValues.put(ShopGoodsListDBCol.LimitBuyEach, activityViewDto.getLimitBuyEach());
			contentValues.put(ShopGoodsListDBCol.LimitBuyTotal, activityViewDto.getLimitBuyTotal());
			contentValues.put(ShopGoodsListDBCol.SurplusLimitBuyTotal, activityViewDto.getSurplusLimitBuyTotal());
			db.insert(TABLE, null, contentValues);
		}
		
		if (db != null) {
			db.close();
		}		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards all stored rows; onCreate then rebuilds an empty table with
		// the current column set.
		db.execSQL("DROP TABLE "+TABLE);
		onCreate(db);
		
	}

	/**
	 * Returns a new list, empty when the table has no rows; the query has no sort clause, so row
	 * order is whatever SQLite returns.
	 */
	public List<CommodityListDTO> getSGLs() {
		db = getWritableDatabase();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日   HH:mm");
		
		List<CommodityListDTO> list = new ArrayList<CommodityListDTO>();
		
		Cursor query = db.query(TABLE, null, null, null, null, null, null);
		if (query != null) {
			if (query.getCount()>0) {
				// Column indexes are looked up once, before the loop, and reused for every row.
				int AppIdIndex = query.getColumnIndex(ShopGoodsListDBCol.AppId);
				int AppNameIndex = query.getColumnIndex(ShopGoodsListDBCol.AppName);
				int NameIndex = query.getColumnIndex(ShopGoodsListDBCol.Name);
				int PicIndex = query.getColumnIndex(ShopGoodsListDBCol.Pic);
				int DiscountPriceIndex = query.getColumnIndex(ShopGoodsListDBCol.DiscountPrice);
				int MarketPriceIndex = query.getColumnIndex(ShopGoodsListDBCol.MarketPrice);
				int PriceIndex = query.getColumnIndex(ShopGoodsListDBCol.Price);
				int IdIndex = query.getColumnIndex(ShopGoodsListDBCol.Id);
				int IntensityIndex = query.getColumnIndex(ShopGoodsListDBCol.Intensity);
				int StateIndex = query.getColumnIndex(ShopGoodsListDBCol.State);
				int IsEnableSelfTakeIndex = query.getColumnIndex(ShopGoodsListDBCol.IsEnableSelfTake);
				int StockIndex = query.getColumnIndex(ShopGoodsListDBCol.Stock);
				int IsActiveCrowdfundingIndex = query.getColumnIndex(ShopGoodsListDBCol.IsActiveCrowdfunding);
				int LimitBuyEachIndex = query.getColumnIndex(ShopGoodsListDBCol.LimitBuyEach);
				int LimitBuyTotalIndex = query.getColumnIndex(ShopGoodsListDBCol.LimitBuyTotal);
				int SurplusLimitBuyTotalIndex = query.getColumnIndex(ShopGoodsListDBCol.SurplusLimitBuyTotal);


				while (query.moveToNext()) {
					CommodityListDTO activityViewDto = new CommodityListDTO();
					activityViewDto.setAppId(query.getString(AppIdIndex));
					activityViewDto.setAppName(query.getString(AppNameIndex));
					activityViewDto.setName(query.getString(NameIndex));
					activityViewDto.setPic(query.getString(PicIndex));
					// Each getter converts the stored value to the type the DTO setter takes:
					// DiscountPrice, Price and Intensity as double, MarketPrice as text, and
					// State, IsEnableSelfTake, Stock and the limit counts as int.
					activityViewDto.setDiscountPrice(query.getDouble(DiscountPriceIndex));
					activityViewDto.setMarketPrice(query.getString(MarketPriceIndex));
					activityViewDto.setPrice(query.getDouble(PriceIndex));
					activityViewDto.setId(query.getString(IdIndex));
					activityViewDto.setIntensity(query.getDouble(IntensityIndex));
					activityViewDto.setState(query.getInt(StateIndex));
					activityViewDto.setIsEnableSelfTake(query.getInt(IsEnableSelfTakeIndex));
					activityViewDto.setStock(query.getInt(StockIndex));
					activityViewDto.setLimitBuyEach(query.getInt(LimitBuyEachIndex));
					activityViewDto.setLimitBuyTotal(query.getInt(LimitBuyTotalIndex));
					activityViewDto.setSurplusLimitBuyTotal(query.getInt(SurplusLimitBuyTotalIndex));
					list.add(activityViewDto);
					
				}
			}
		}
		
		if (db != null) {
			db.close();
		}		
		
		return list;
		
	}


}
