/*
 * Loads image files into ImageViews through a shared memory cache and a bounded worker pool.
 * displayImage tags the view, then either posts a cached bitmap straight to the UI handler or
 * queues a LoadImageTask. enqueue signals the looper thread's TaskHandler, which takes the next
 * task in FIFO or LIFO order and hands it to the executor. poolSemaphore limits how many loads are
 * dispatched, and each LoadImageTask returns its permit when it finishes. The first getInstance
 * call creates the single instance.
 */
package com.elnera.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class LocalImageLoader {

    // 线程池
    ExecutorService executor;
    // 运行队列
    private LinkedList<Runnable> taskQueue;
    // 轮询线程
    private Thread pollerThread;
    // UI Handler
    Handler uiHandler;
    // 缓存

    private LruCache<String, Bitmap> memoryCache;

    private QueueOrder loadOrder = QueueOrder.LIFO;

    private static LocalImageLoader instance;

    /**
     * Starts with one permit per pool thread; TaskHandler takes one after each dispatch and
     * LoadImageTask gives it back.
     */
    volatile Semaphore poolSemaphore;
    /**
     * Starts at zero. LooperThread releases one permit once it has assigned threadHandler, and
     * enqueue waits for that permit.
     */
    volatile Semaphore handlerReady = new Semaphore(0);
    Handler threadHandler;

    private LocalImageLoader(int threadCount, QueueOrder loadOrder) {
        initialize(threadCount, loadOrder);

    }

    /**
     * Skips null bitmaps, which LruCache.put rejects, and never replaces an existing entry for the
     * url.
     */
    void cacheBitmap(String url, Bitmap bitmap) {
        if (getCachedBitmap(url) == null && bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }

    /**
     * Blocks the first caller until the looper thread has created threadHandler. Each call adds
     * one task and sends one message, so every message TaskHandler handles has a task to take.
     */
    private synchronized void enqueue(Runnable r) {
        try {
            if (threadHandler == null)
                handlerReady.acquire();
        } catch (InterruptedException e) {
        }
        taskQueue.add(r);
        threadHandler.sendEmptyMessage(0x110);
    }

    /**
     * Sampling starts only when both sides exceed the request, and the larger rounded ratio wins.
     * Example: a 4000x3000 image for a 1000x800 view gives round(4.0)=4 and round(3.75)=4, so 4,
     * while a 4000x600 image gives 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options opt, int reqW, int reqH) {
        int sampleSize = 1;
        int imWidth = opt.outWidth;
        int imHeight = opt.outHeight;
        if (imWidth > reqW && imHeight > reqH) {
            int sW = Math.round((float) imWidth / reqW);
            int sH = Math.round((float) imHeight / reqH);
            sampleSize = Math.max(sW, sH);
        }
        return sampleSize;
    }

    /**
     * The first decode only fills outWidth and outHeight and allocates no pixels; the second
     * decodes at the chosen sample size.
     */
    Bitmap decodeSampledBitmap(String path, int width, int height) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = calculateInSampleSize(opt, width, height);
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opt);
    }

    Bitmap getCachedBitmap(String key) {
        return memoryCache.get(key);
    }

    /**
     * Each side falls back in turn: first the laid-out size unless the layout says WRAP_CONTENT,
     * then a positive layout value (MATCH_PARENT and WRAP_CONTENT are negative), then the view's
     * max size, then the screen size.
     */
    ImageSize measureImage(ImageView iv) {
        ImageSize imgSize = new ImageSize(this);
        DisplayMetrics metrics = iv.getContext().getResources().getDisplayMetrics();
        final ViewGroup.LayoutParams params = iv.getLayoutParams();
        int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : iv.getWidth();
        if (width <= 0)
            width = params.width;
        if (width <= 0)
            width = readImageViewLimit(iv, "mMaxWidth");
        if (width <= 0)
            width = metrics.widthPixels;

        int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : iv.getHeight();
        if (height <= 0)
            height = params.height;
        if (height <= 0)
            height = readImageViewLimit(iv, "mMaxHeight");
        if (height <= 0)
            height = metrics.heightPixels;

        imgSize.width = width;
        imgSize.height = height;
        return imgSize;
    }

    /**
     * Taking from the head gives first-in order, and taking from the tail takes the newest task
     * first.
     */
    final synchronized Runnable takeNextTask() {
        Runnable r = null;
        if (loadOrder == QueueOrder.FIFO) {
            r = taskQueue.removeFirst();
        } else if (loadOrder == QueueOrder.LIFO) {
            r = taskQueue.removeLast();
        }
        return r;
    }

    private void initialize(int poolCount, QueueOrder order) {
        pollerThread = new LooperThread(this);
        pollerThread.start();

        // The cache gets an eighth of the maximum heap, in bytes; for example, a 64 MB heap gives
        // an 8 MB cache.
        int memCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

        memoryCache = new BitmapLruCache(this, memCacheSize);
        executor = Executors.newFixedThreadPool(poolCount);
        poolSemaphore = new Semaphore(poolCount);
        taskQueue = new LinkedList<Runnable>();
        this.loadOrder = order == null ? QueueOrder.LIFO : order;
    }

    @SuppressLint("HandlerLeak")
    public void displayImage(String url, ImageView iv) {
        // The tag must be set before any load so that ImageHandler can drop results meant for an
        // earlier url.
        iv.setTag(url);
        // Created lazily on the first caller's thread, so that thread receives every later image
        // result.
        if (uiHandler == null) {
            uiHandler = new ImageHandler(this);
        }
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            ImageLoadHolder holder = new ImageLoadHolder(this);
            holder.bitmap = bitmap;
            holder.imageView = iv;
            holder.url = url;
            Message message = Message.obtain();
            message.obj = holder;
            uiHandler.sendMessage(message);
        } else {
            enqueue(new LoadImageTask(this, iv, url));
        }
    }

    /**
     * Reads a private ImageView field by reflection. Any failure, a non-positive value or
     * Integer.MAX_VALUE gives 0, so measureImage moves on to its next fallback.
     */
    private static int readImageViewLimit(Object imageView, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = (Integer) field.get(imageView);
            if (value <= 0 || value >= Integer.MAX_VALUE)
                value = 0;
        } catch (Exception e) {
        }
        return value;
    }

    public static LocalImageLoader getInstance() {
        if (instance == null) {
            synchronized (LocalImageLoader.class) {
                if (instance == null) {
                    instance = new LocalImageLoader(1, QueueOrder.LIFO);
                }
            }
        }
        return instance;
    }

    /**
     * threadCount and order only take effect if this call creates the instance; after that they
     * are ignored and the existing loader is returned.
     */
    public static LocalImageLoader getInstance(int threadCount,
                                               QueueOrder order) {
        if (instance == null) {
            synchronized (LocalImageLoader.class) {
                if (instance == null) {
                    instance = new LocalImageLoader(threadCount, order);
                }
            }
        }
        return instance;
    }
}
