// Stand-in for the kaopu download library (com.kaopu.download), which no registry serves: a download state.
package com.kaopu.download.intf;

import com.kaopu.download.BaseDownloadStateFactory;

public interface IDownloadState {

    BaseDownloadStateFactory.State getState();
}
