package com.valdera.jz.ui.activity.applist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.valdera.jz.ui.base.BaseViewModel;

public class CounterViewModel extends BaseViewModel {
    private q<Integer> count;

    public LiveData<Integer> getCount(){
        if (count == null)
            count = new q<>();
        return count;
    }

    public void resetCount() {
        count.m(0);
    }

}
