package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for GiftViewModel.countLiveData. Its invoke() returns a new MutableLiveData with no value.
 */
public final class CountFactory extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
  public static final CountFactory instance = new CountFactory();
  public CountFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Integer> invoke() {
    return new MutableLiveData<>();
  }
}
