package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * Factory for GiftViewModel.countLiveData. Its b() returns a new MutableLiveData with no value.
 */
public final class CountFactory extends k_2<MutableLiveData<Integer>> implements i.v.b.a<MutableLiveData<Integer>> {
  public static final CountFactory instance = new CountFactory();
  public CountFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Integer> b() {
    return new MutableLiveData<>();
  }
}
