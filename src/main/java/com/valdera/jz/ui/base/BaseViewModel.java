package com.valdera.jz.ui.base;

import androidx.lifecycle.x;

public abstract class BaseViewModel extends x {
}
