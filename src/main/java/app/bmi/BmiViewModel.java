/*
 * liveData is a public field left null here, so the first user must assign it.
 */
package app.bmi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the BMI and chart pages of one activity: the BMI page publishes its current input,
 * the chart page keeps a copy of it.
 */
public class BmiViewModel extends ViewModel {
    public MutableLiveData<BmiRecord> liveData;
}
