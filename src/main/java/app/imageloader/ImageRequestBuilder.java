/*
 * Extends Glide's RequestBuilder only to narrow the return types of chained calls, so a chain
 * started from ImageRequestManager keeps an ImageRequestBuilder through every step. No method adds
 * behavior: each delegates to the superclass. The casting overrides assume the superclass hands
 * back an object of this runtime class; any other RequestBuilder would make the cast throw
 * ClassCastException.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Arguments go straight to the superclass; ImageRequestManager.as calls this constructor with
     * the manager's own fields.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> transitionOptions) {
        // addListener, transition and load(Uri/Object/String) call super and then return this, so their result does not depend
        // on what super returns.
        super.addListener(transitionOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    /**
     * The optional variants apply the crop or fit only to resource types Glide can transform and
     * leave the others untouched instead of failing.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>)super.optionalFitCenter();
    }

    /**
     * Registers the transformation for resourceClass alone, again without failing for other
     * resource types.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Fixes the target size in pixels instead of the view's measured size; these become the
     * outWidth and outHeight that reach BitmapResizer.transform.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int size) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(size);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri resourceUri) {
        super.load(resourceUri);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.load(resourceId);
    }

    /**
     * Glide loads a Drawable model without disk caching, since the drawable is already in memory.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>)super.load(drawable);
    }

    /**
     * Takes any model type; String and Uri inputs have their own overrides in load(String) and load(Uri).
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>)super.set(option, value);
    }

    /**
     * The key is mixed into the cache keys, so a new key makes results cached for the same model
     * under an older key miss.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key key) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Options set in the argument replace the same options here; options it leaves unset keep this
     * builder's values.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>)super.apply(options);
    }
    /**
     * Glide accepts only values from 0 to 1 and throws otherwise; 0.5 on a 400 by 300 target loads
     * at 200 by 150.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * A copy lets one base request be varied without changing it; the cast relies on the copy
     * keeping this runtime class.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
        return (ImageRequestBuilder<TranscodeType>)super.decode(decodeClass);
    }

    /**
     * The two caches are set separately: diskCacheStrategy for the disk cache, skipMemoryCache for
     * the memory cache.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>)super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> error(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.error(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>)super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> timeout(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.timeout(resourceId);
    }
    /**
     * Unlike the optional methods, a transformation set here is required; a BitmapResizer subclass
     * can be passed since it is a Transformation<Bitmap>.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>)super.transform(transformation);
    }


    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationAllowed) {
        return (ImageRequestBuilder<TranscodeType>)super.useAnimationPool(isTransformationAllowed);
    }
}
