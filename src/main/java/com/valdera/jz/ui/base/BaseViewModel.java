/*
 * Common abstract parent for the app's ViewModels, adding nothing to ViewModel.
 */
package com.valdera.jz.ui.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
