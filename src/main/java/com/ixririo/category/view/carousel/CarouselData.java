package com.ixririo.category.view.carousel;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/** One page of the category carousel: an advert or a recommended story. */
public class CarouselData {
    /**
     * dataType says which of advertiseDto and story a page uses; the other field is not cleared
     * and stays whatever was last set, or null.
     */
    public enum CarouselDataType {
        advertise, recommend
    }

    private CarouselDataType dataType;
    private AdvertiseResponseDTO advertiseDto;
    private MediaDTO story;

    public CarouselDataType getDataType() { return dataType; }
    public void setDataType(CarouselDataType dataType) { this.dataType = dataType; }
    public AdvertiseResponseDTO getAdvertiseDto() { return advertiseDto; }
    public void setAdvertiseDto(AdvertiseResponseDTO dto) { advertiseDto = dto; }
    public MediaDTO getStory() { return story; }
    public void setStory(MediaDTO story) { this.story = story; }
}
