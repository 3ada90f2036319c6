package com.pelmedor.mvpPublicComponentInterface.interfaces;

/**
 * Follows the progress of story downloads while registered.
 */
public interface IDownloadInfoReceiver {
}
