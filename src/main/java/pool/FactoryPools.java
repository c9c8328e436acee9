package pool;

import android.util.Log;

import e.h.m.e_2;
import e.h.m.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Factories that wrap a g_2 or e_2 delegate with a Factory that builds objects and a Resetter that
 * runs on release.
 */
public final class FactoryPools {
  /**
   * One shared instance serves every element type, because reset never reads its argument.
   */
  public static final Resetter<Object> NOP_RESETTER = new Resetter<Object>() {
    @Override public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Requires Poolable so the pool can flip each object's recycled flag on both acquire and
   * release.
   */
  public static <T extends Poolable> e_2<T> createPool(
      e_2<T> delegate, Factory<T>factory) {
    return createPoolWithResetter(delegate, factory, FactoryPools.<T>nopResetter());
  }

  public static <T> e_2<T> createPoolWithResetter(
      e_2<T> delegate, Factory<T>factory, Resetter<T> resetter) {
    return new FactoryPool<T>(delegate, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> nopResetter() {
    return (Resetter<T>) NOP_RESETTER;
  }

  public static <T extends Poolable> e_2<T> createBoundedPool(
      int maxSize, Factory<T> factory) {
    return createPool(new g_2<T>(maxSize), factory);
  }

  public static <T> e_2<List<T>> createDefaultListPool() {
    return createListPool(20);
  }

  public static <T> e_2<List<T>> createListPool(int poolSize) {
    // Lists are cleared before they go back, so a reused list always starts empty.
    return createPoolWithResetter(new g_2<List<T>>(poolSize), new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> list) {
        list.clear();
      }
    });
  }

  public static final class FactoryPool<T>implements e_2<T> {
    public final e_2<T> pool;
    public final Factory<T>  factory;
    public final Resetter<T> resetter;

    public FactoryPool(e_2<T> pool, Factory<T>factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T a() {
      T result = pool.a();
      // A null from the delegate leads to a fresh object, so null reaches the caller only if the
      // factory returns it.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          String message = "Created new " + String.valueOf(result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable)result).getStateVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean b(@SuppressWarnings("NullableProblems") T instance) {
      // The flag is set before reset runs, and the delegate's result is returned unchanged.
      if (instance instanceof Poolable) {
        ((Poolable)instance).getStateVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.b(instance);
    }
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(T resource);
  }

  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  private static final String TAG = "FactoryPools";
}
