/*
 * Red-dot model that can be looked up by part id, business name or key, and that always marks
 * itself as a child entry. equals accepts either another PlacerRedDotModel or a plain String.
 */
package com.jh.placerTemplate.model;

import android.text.TextUtils;

import com.jh.reddotcomponentinterface.model.RedDotModel;

/**
 * 
 * @className: PlacerRedDotModel
 * @PackageName:com.jh.placerTemplate.model
 * @Description: 红点model
 */
public class PlacerRedDotModel extends RedDotModel{
    
    private String business;
    
    private String partId;
    
	public PlacerRedDotModel() {
		super();
		// isChild is inherited from RedDotModel; each instance built this way starts with it set
		// to true.
		isChild = true;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}
    
    
    @Override
    public boolean equals(Object obj) {
    	// The other model's first non-empty field decides the test: partId, then business, then
    	// key. Example: if the other model has partId "a" and business "b", only partId is
    	// compared. If all three are empty, RedDotModel.equals decides.
    	if(obj instanceof PlacerRedDotModel){
    		PlacerRedDotModel model = (PlacerRedDotModel)obj;
    		if(!TextUtils.isEmpty(model.getPartId())){
    			return model.getPartId().equals(getPartId());
    		}else if(!TextUtils.isEmpty(model.getBusiness())){
    			return model.getBusiness().equals(getBusiness())  ;
    		}else if(!TextUtils.isEmpty(model.getKey())){
    			return model.getKey().equals(getKey())  ;
    		}
    	}else if(obj instanceof String){
    		String str = (String)obj;
    		// A String matches when it equals any one of business, key or partId; a null field
    		// simply does not match.
    		return str.equals(getBusiness()) || str.equals(getKey()) || str.equals(getPartId());
    	}
        
        return super.equals(obj);
    }
    
    @Override
    public String toString() {
    	// Prints as key|partId|business, with a null field shown as "null".
    	return getKey()+ "|" + getPartId() + "|"+  getBusiness();
    }
    
}
