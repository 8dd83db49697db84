/*
 * Sends comment like, unlike and delete requests through PrivateApiClient and handles the reply on
 * the main thread. A shared instance comes from getInstance. Each action subscribes a listener
 * that checks the response code and toasts the server's message when the code is not 200. A
 * successful delete also toasts a fixed notice and removes the row from the given adapter. Failed
 * requests only print a stack trace, so the user sees no toast for them.
 */
package com.yr.privatemodule;

import io.reactivex.Observer;

import android.content.Context;

import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public class PrivateModuleManager {

    /**
     * Created lazily by getInstance; the context passed to the first call is the one every later
     * call uses.
     */
    private static PrivateModuleManager instance;
    private Context appContext;

    public PrivateModuleManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the stored instance. Only when it is null does it lock the class and check again
     * before building one from the given context; once an instance exists, the context argument is
     * ignored.
     */
    public static PrivateModuleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivateModuleManager.class) {
                if (instance == null) {
                    instance = new PrivateModuleManager(context);
                }
            }
        }
        return instance;
    }

    public void praiseComment(int commentId) {
        PrivateApiClient
                .praiseComment(commentId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseResp) {
                        // A code other than 200 counts as failure. Here the text shown comes from
                        // getErrorMsg, while cancelPraiseComment and deleteComment use getMessage.
                        if (baseResp.getCode() != 200) {
                            showToast(baseResp.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uses the application context, so it can be called from reply callbacks after the screen that
     * started the request has gone away.
     */
    public void showToast(CharSequence msg) {
        ToastUtil.showToast(appContext, msg);
    }

    public void cancelPraiseComment(int commentId) {
        // PrivateApiClient already applies the io and main-thread schedulers. In RxJava the
        // subscribeOn nearest the source wins, so these two operators only repeat the same
        // threading.
        PrivateApiClient
                .cancelPraiseComment(commentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseResp) {
                        if (baseResp.getCode() != 200) {
                            showToast(baseResp.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deleteComment(int commentId, int position, final com.chad.library.adapter.base.BaseQuickAdapter adapter) {
        PrivateApiClient
                .deleteComment(commentId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseResp) {
                        if (baseResp.getCode() == 200) {
                            showToast("该内容已被删除");
                            // position is the index the caller passed when sending the request, so
                            // it refers to the adapter's rows as they were at that moment.
                            adapter.remove(position);
                        } else {
                            showToast(baseResp.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
