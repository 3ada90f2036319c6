package com.pelmedor.PlacerTemplateInterface.Interface;

/**
 * Told by an external view of a template place about its loading state (IGetExternalView.getView).
 */
public interface IViewState {
}
