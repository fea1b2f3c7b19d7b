/*
 * Holds an Integer LiveData that is created on first access, starts with no value and can be reset
 * to zero.
 */
package com.valdera.jz.ui.activity.applist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valdera.jz.ui.base.BaseViewModel;

public class CounterViewModel extends BaseViewModel {
    private MutableLiveData<Integer> count;

    public LiveData<Integer> getCount(){
        if (count == null)
            count = new MutableLiveData<>();
        return count;
    }

    /**
     * getCount must have been called first, since count is created there; postValue lets this run
     * from any thread, with the 0 delivered on the main thread later.
     */
    public void resetCount() {
        count.postValue(0);
    }

}
