package com.pelmedor.PlacerTemplateInterface.model;

/**
 * What a template place asks an external component's view for (IGetExternalView.getView).
 */
public class ExternalRequestDto {
}
