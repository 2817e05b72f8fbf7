package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class Action<T> {

    /**
     * Registered on the loader's reference queue. When the target is collected, the polled
     * reference leads back to the action that held it.
     */
    static class TargetReference<M> extends WeakReference<M> {
        final Action action;

        public TargetReference(Action action, M target,
                               ReferenceQueue<? super M> q) {
            super(target, q);
            this.action = action;
        }
    }

    final ImageLoader picasso;
    final Request request;
    final WeakReference<T> target;
    final boolean noFade;
    final int memoryPolicy;
    final int networkPolicy;
    final int errorResId;
    final Drawable errorDrawable;
    final String tag;
    final Object token;

    boolean willReplay;
    boolean cancelled;

    Action(ImageLoader picasso, T target, Request request, int memoryPolicy,
           int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag,
           boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // A null target leaves the reference null, so getTarget returns null.
        this.target =
                target == null ? null : new TargetReference<T>(this, target,
                        picasso.referenceQueue);
        this.memoryPolicy = memoryPolicy;
        this.noFade = noFade;
        this.networkPolicy = networkPolicy;
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        // The tag field holds the key argument; the tag argument goes to token.
        this.tag = key;
        // Without a tag, the action is its own token, so each untagged action stays distinct.
        this.token = tag != null ? tag : this;
    }

    abstract void complete(Bitmap result, ImageLoader.LoadedFrom from);

    abstract void error();

    /**
     * Only sets a flag; any effect depends on readers of isCancelled.
     */
    void cancel() {
        cancelled = true;
    }

    Request getRequest() {
        return request;
    }

    T getTarget() {
        return target == null ? null : target.get();
    }

    String getTag() {
        return tag;
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean willReplay() {
        return willReplay;
    }

    int getMemoryPolicy() {
        return memoryPolicy;
    }

    int getNetworkPolicy() {
        return networkPolicy;
    }

    ImageLoader getPicasso() {
        return picasso;
    }

    ImageLoader.Priority getPriority() {
        return request.priority;
    }

    Object getToken() {
        return token;
    }
}
