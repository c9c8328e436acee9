package app.gift.viewmodel;

import androidx.lifecycle.MutableLiveData;

import i.v.c.k_2;

/**
 * Factory for GiftViewModel.loadingFlag. Its b() returns a new MutableLiveData with no value set.
 */
public final class LoadingFlagFactory extends k_2<MutableLiveData<Boolean>> implements i.v.b.a<MutableLiveData<Boolean>> {
  public static final LoadingFlagFactory instance = new LoadingFlagFactory();
  public LoadingFlagFactory() {
    super(0);
  }

  @Override
  public final MutableLiveData<Boolean> b() {
    return new MutableLiveData<>();
  }
}
