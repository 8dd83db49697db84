/*
 * Shows a full-screen list of comments for one piece of content and lets the user reply to, like,
 * unlike and delete them. The list either arrives in the launching Intent, packed by start(), or
 * is fetched from the server by loadComments(). Both paths end in setupCommentList(), which builds
 * a CommentAdapter over the shared comments field and wires its click callbacks. The commentType
 * extra steers the rest: types 1 and 2 turn off replies to existing comments and post through
 * createComment, type 4 uses the small-video endpoints, and any other value uses the
 * dynamic-comment endpoints. Network calls are RxJava chains whose results show up only as toasts
 * or adapter updates.
 */
package com.yr.privatemodule.business.activity;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.privatemodule.R;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.dialog.InputTextDialog;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AllCommentActivity extends YRBaseActivity {

    private RecyclerView commentRecyclerView;
    /**
     * Id of the content whose comments are shown. It is sent with every new comment and used when
     * fetching the list.
     */
    private int contentId;
    private CommentAdapter commentAdapter;
    /**
     * Read once in initEventAndData. It is 0 when the Intent carries no type, and 0 falls into the
     * dynamic-comment branch everywhere.
     */
    private int commentType;
    /**
     * Backing list handed to the adapter. It comes either from the Intent or from the server
     * reply, and is replaced as a whole before each setupCommentList() call.
     */
    private List<CommentInfo> comments;
    private View contentLayout;

    /**
     * Asks the server to withdraw a like. The caller has already flipped the local state and count
     * before this runs, so a failed request only shows the server message and does not roll the
     * item back.
     */
    private void cancelPraise(int id) {
        PrivateApiClient.cancelPraiseComment(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // Any code other than 200 counts as failure and its message is toasted.
                        // Success is silent.
                        if (baseRespBean.getCode()!=200) {
                            toastMessage(baseRespBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // Network errors are only logged.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_all_comment;
    }

    @Override
    protected IPresenter initPresenter() {
        // There is no presenter: this screen calls PrivateApiClient directly.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        commentRecyclerView = findViewById(R.id.rcv_comments);
        contentLayout = findViewById(R.id.ll_content);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing type yields 0, which behaves like the dynamic-comment case.
        commentType = getIntent().getIntExtra("type", 0);
        // Read under the same extra key that start() writes the id to. An absent extra gives 0.
        contentId = getIntent().getIntExtra("", 0);
        if (getIntent().hasExtra("list")) {
            // Type 1 gets a white background on the content area. Other types keep the layout's
            // default.
            if (commentType==1) {
                contentLayout.setBackgroundResource(R.color.white);
            }
            // Unchecked cast: the extra is expected to be the List that start() serialized.
            comments = (List<CommentInfo>) getIntent().getSerializableExtra("list");
            setupCommentList();
        }else {
            //全部评论
            loadComments(0);
        }
        // Both this view and the close icon finish the activity, which also plays the fade-out set
        // in finish().
        findViewById(R.id.v_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bottom entry opens a text dialog for a top-level comment, so the reply target id and
        // the receiver id are both 0.
        findViewById(R.id.rl_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextDialog dialog = new InputTextDialog(AllCommentActivity.this, R.style.UikitAlertDialogStyle_FromBottom);
                dialog.setOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String oriText) {
                        sendComment(contentId, oriText, 0, 0);
                    }

                    @Override
                    public void dismiss() {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Counterpart of cancelPraise() for adding a like. This chain sets no schedulers here, and a
     * failure toasts getErrorMsg() rather than getMessage().
     */
    private void praise(int id) {
        PrivateApiClient.praiseComment(id).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if (baseRespBean.getCode()!=200) {
                    toastMessage(baseRespBean.getErrorMsg());
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    /**
     * Builds a fresh adapter over the comments field on each call, so calling it again replaces
     * the whole list display. The type is set before the adapter is attached so that convert()
     * picks the right badge rule from the first bind.
     */
    private void setupCommentList() {
        commentAdapter = new CommentAdapter(comments);
        commentAdapter.setCommentType(commentType);
        commentAdapter.setReplyListener(new CommentAdapter.OnReplyClickListener() {
            @Override
            public void onReply(View view, final CommentInfo comment, final int commentId) {
                // Replies to sub-comments are offered only for types other than 1 and 2. The reply
                // carries the parent comment id, with the sub-comment author as receiver, and the
                // dialog is given that author's nickname.
                if (commentType!=1&&commentType!=2) {
                    // Concatenating with "" turns a null nickname into the text "null" instead of
                    // passing null on.
                    String nickname =comment.nickname + "";
                    InputTextDialog dialog = new InputTextDialog(AllCommentActivity.this, R.style.UikitAlertDialogStyle_FromBottom, nickname);
                    dialog.setOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String oriText) {
                            sendComment(contentId, oriText, commentId,comment.uid);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    dialog.show();
                }
            }
        });
        // The empty view is set before attaching, so an empty list shows the placeholder layout.
        commentAdapter.setEmptyView(R.layout.private_empty_item, commentRecyclerView);
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // For types other than 1 and 2, tapping a top-level comment replies to it, using
                // its own id as the reply target and its author as receiver.
                if (commentType==1||commentType==2) {
                    return;
                }
                final CommentInfo comment = (CommentInfo) adapter.getItem(position);
                String nickname =comment.nickname + "";
                InputTextDialog dialog = new InputTextDialog(AllCommentActivity.this, R.style.UikitAlertDialogStyle_FromBottom, nickname);
                dialog.setOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String oriText) {
                        sendComment(contentId, oriText, comment.id,comment.uid);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                dialog.show();
            }
        });

        commentAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                final CommentInfo commentInfo = (CommentInfo) adapter.getItem(position);
                // Delete can only fire on the user's own comments, because the adapter registers
                // that child click only for them.
                if (view.getId() == R.id.iv_delete) {
                    deleteComment(commentInfo.id, position);
                }else if (view.getId() == R.id.iv_follow) {
                    // Liking one's own comment is refused with a toast before any state changes.
                    if (UserSession.getInstance(AllCommentActivity.this).getUserId().equals(commentInfo.uid + "")) {
                        toastMessage("自己不可以对自己点赞");
                        return;
                    }
                    // -1 marks a count that could not be parsed, including a null one. In that
                    // case the like state still toggles but the shown number is left alone.
                    // Example: praise_num "7" with is_praise 1 becomes is_praise 2 and "6", while
                    // praise_num "abc" stays "abc".
                    int followNum = -1;
                    try {
                        followNum = Integer.parseInt(commentInfo.praise_num);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // is_praise 1 means liked. Any other value is treated as not liked, and
                    // unliking sets it to 2.
                    if (commentInfo.is_praise==1) {
                        commentInfo.is_praise = 2;
                        followNum = followNum==-1?-1:--followNum;
                        cancelPraise(commentInfo.id);
                    }else {
                        commentInfo.is_praise = 1;
                        followNum = followNum==-1?-1:++followNum;
                        praise(commentInfo.id);
                    }
                    // Guards the write-back. Unliking a count of 0 yields -1 and is skipped, just
                    // like the unparsed case.
                    if (followNum>=0) {
                        commentInfo.praise_num = String.valueOf(followNum);
                    }
                    // Redraws only this row so the new like state and count appear at once, before
                    // the server answers.
                    commentAdapter.notifyItemChanged(position, "payload info");
                }
            }
        });
    }

    /**
     * Removes the row at the position captured when the icon was tapped, and only after the server
     * returns 200. Other codes toast the server message and keep the row.
     */
    private void deleteComment(int commentId, final int position) {
        PrivateApiClient.deleteComment(commentId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if (baseRespBean.getCode()==200) {
                    toastMessage("该内容已被删除");
                    commentAdapter.remove(position);
                }else {
                    toastMessage(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    /**
     * Every close, whether from either button or after a failed load, uses this fade-out instead
     * of the default transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.private_fade_out);
    }

    /**
     * Entry point when the list is already loaded. The list object must implement Serializable or
     * the cast throws. The caller must be an Activity so the fade-in can be applied right after
     * startActivity.
     */
    public static void start(Activity context, int type, List<CommentInfo> comments, int id) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("list", (Serializable) comments);
        intent.putExtra("type", type);
        intent.putExtra("", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.private_fade_in, 0);
    }

    /**
     * Posts a new comment or reply. id is the comment being replied to and receiverId is its
     * author; both are 0 for a top-level comment. The self check compares user ids as text, so a
     * receiverId of 0 only blocks a user whose id is "0".
     */
    private void sendComment(int contentId, String content, int id,int receiverId) {
        if (UserSession.getInstance(AllCommentActivity.this).getUserId().equals(receiverId + "")) {
            toastMessage("不能对自己评论");
            return;
        }
        Observable<BaseNewRespBean> observable;
        // Types 1 and 2 share one endpoint that takes the type itself and gets neither reply
        // target nor receiver. Type 4 and all other types send both.
        if (commentType==1||commentType==2) {
            observable = PrivateApiClient.createComment(contentId, content, commentType);
        }else {
            if (commentType==4) {
                observable = PrivateApiClient.createSmallVideoComment(contentId, content, id,receiverId);
            }else {
                observable = PrivateApiClient.createDynamicComment(contentId, content, id,receiverId);
            }
        }
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                if (baseNewRespBean.getCode()!=200) {
                    toastMessage(baseNewRespBean.getMessage());
                }else {
                    // Success is acknowledged only by a toast. The list is not reloaded, so the
                    // new comment does not appear on this screen.
                    toastMessage("评论成功，审核通过后展示！");
                }
            }

            @Override
            public void onError(@NotNull Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    /**
     * offSet is passed straight to the endpoint. Each reply replaces the comments field and
     * rebuilds the adapter, so later pages would replace earlier ones rather than append.
     */
    private void loadComments(int offSet) {
        Observable<BaseNewRespBean<List<CommentInfo>>> observable;
        if (commentType==4) {
            observable = PrivateApiClient.getSmallVideoComments(offSet,contentId);
        }else {
            observable = PrivateApiClient.getDynamicComments(offSet,contentId);
        }
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean<List<CommentInfo>>>() {
                    @Override
                    public void onNext(@NotNull BaseNewRespBean<List<CommentInfo>> respBean) {
                        // The reply's data becomes the new list without its code being checked.
                        comments = respBean.getData();
                        setupCommentList();
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed load logs the error, toasts and closes the screen.
                        toastMessage("");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

                    }
                });
        
    }
}
