/*
 * Lazily builds one shared registry that maps each show form to an EachMaped. Each EachMaped pairs
 * a row template class with a map from act type to binder class. The commercial form uses
 * CommercialTem for every act type. The interesting form uses InteristingTem with the single
 * binder class supplied by the component registered as SquareComponent through ImplerControl.
 * ActivityViewAdapter reads this registry through getFilterMap.
 */
package com.jh.activitycomponent.configure;

import com.jh.activitycomponent.dto.EachMaped;
import com.jh.activitycomponent.show.CommercialTem;
import com.jh.activitycomponent.show.InteristingTem;
import com.jh.activitycomponentinterface.interfaces.IBindItemData;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ssquareinterfacecomponent.interfaces.IGetActDataBindCls;

import java.util.HashMap;

public class ShowType4LayoutConfigure {

	private static ShowType4LayoutConfigure instance;
	private HashMap<Integer, Class<? extends IBindItemData>> actType_bindCls;
	private HashMap<Integer, EachMaped> filterMap;

	private ShowType4LayoutConfigure() {
		actType_bindCls = new HashMap<>();
		actType_bindCls.put(ActTypeEnum.ACTYPTE_NOMARL.getActType(), CommercialTem.class);
		actType_bindCls.put(ActTypeEnum.ACTYPTE_SALE.getActType(), CommercialTem.class);
		actType_bindCls.put(ActTypeEnum.ACTYPTE_SQUARE.getActType(), CommercialTem.class);
		actType_bindCls.put(ActTypeEnum.ACTYPTE_AD.getActType(), CommercialTem.class);
		filterMap = new HashMap<>();
		filterMap.put(ActShowEnum.COMMERCIAL.show(), new EachMaped(CommercialTem.class, actType_bindCls));

		// A fresh map is needed because the commercial EachMaped keeps a reference to the first
		// one, and after this line getBindCls returns the interesting form's map.
		actType_bindCls = new HashMap<>();
		// If no implementation is found, getImpl's null result makes the constructor throw, and
		// getInstance stores nothing.
		IGetActDataBindCls actDataBindCls = (IGetActDataBindCls) ImplerControl.getInstance()
				.getImpl("SquareComponent", "IGetActDataBindCls", null);
		actType_bindCls.put(ActTypeEnum.ACTYPTE_NOMARL.getActType(), actDataBindCls.getActBindCls());
		actType_bindCls.put(ActTypeEnum.ACTYPTE_SALE.getActType(), actDataBindCls.getActBindCls());
		actType_bindCls.put(ActTypeEnum.ACTYPTE_SQUARE.getActType(), actDataBindCls.getActBindCls());
		actType_bindCls.put(ActTypeEnum.ACTYPTE_AD.getActType(), actDataBindCls.getActBindCls());
		filterMap.put(ActShowEnum.INTERESTING.show(), new EachMaped(InteristingTem.class, actType_bindCls));
	}

	public static ShowType4LayoutConfigure getInstance() {
		if (instance == null) {
			synchronized (ShowType4LayoutConfigure.class) {
				if (instance == null) {
					instance = new ShowType4LayoutConfigure();
				}
			}
		}
		return instance;
	}

	public HashMap<Integer, Class<? extends IBindItemData>> getBindCls() {
		return actType_bindCls;
	}

	public HashMap<Integer, EachMaped> getFilterMap() {
		return filterMap;
	}
}
