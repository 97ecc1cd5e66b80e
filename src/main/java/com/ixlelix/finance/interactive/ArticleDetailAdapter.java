/*
 * Drives a RecyclerView that shows one article header followed by its replies: position 0 is
 * always bound from articleDetail, and each later position n is bound from replays[n - 1].
 * setArticleDetail and setReplays supply the data and notify the list, so the header may be drawn
 * before any article has arrived. Like taps go through likeArticleOrComment, which posts to the
 * article API and, on success, updates both the model and the tapped views directly. Reply taps go
 * to the optional ReplyClickListener. Article images appear either as one scaled picture
 * (loadImage) or in a nine-image grid (ImagePreviewAdapter), and both open PhotoViewActivity with
 * the same extras.
 */
package com.ixlelix.finance.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.luck.picture.lib.photoview.PhotoView;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.ArticleDetail;
import com.ixlelix.finance.bean.ReplayInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

class ArticleDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * getItemViewType returns these two values and onCreateViewHolder compares against them, so
     * changing one here changes both sides together.
     */
    public int TYPE_ARTICLE = 0;
    public int TYPE_REPLY = 1;
    protected static final int VIEW_TYPE_COUNT = 2;
    /**
     * The adapter owns this list and never reassigns it; setReplays clears and refills it in
     * place.
     */
    private List<ReplayInfo> replays = new ArrayList<>();
    /**
     * Stays null until setArticleDetail is called; while it is null the header row is created but
     * left empty.
     */
    private ArticleDetail articleDetail;
    private ReplyClickListener replyClickListener;

    public ArticleDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ARTICLE or TYPE_REPLY, so one branch below always
        // assigns a holder.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ARTICLE) {// 文章头
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artical_detail, parent, false);
            viewHolder = new ArticleHeaderViewHolder(view);
        } else if (viewType == TYPE_REPLY) {// 回复
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.artical_replay, parent, false);
            viewHolder = new ReplyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getItemViewType mapping the same position to the header layout, so
        // the two methods must agree on which rows are headers.
        if (position == 0) {
            bindArticleViewHolder((ArticleHeaderViewHolder) holder);
        } else {
            bindReplyViewHolder((ReplyViewHolder) holder, position);
        }
    }

    // Position 0 is the article header, so replies are offset by one
    private void bindReplyViewHolder(ReplyViewHolder holder, final int position) {
        Glide.with(context).load(replays.get(position - 1).fromUserLogo).apply(new RequestOptions().placeholder(R.drawable.default_avatar).centerCrop().dontAnimate()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(holder.avatarView);
        holder.contentView.setText(replays.get(position - 1).content);
        // With no target user, or a target equal to the author, the line reads "<from>评论";
        // otherwise it reads "<from>回复<to>". For example, from A to B gives "A回复B", and from A to
        // A gives "A评论".
        if (replays.get(position - 1).toUserName == null) {
            holder.nameView.setText(replays.get(position - 1).fromUserName + "评论");
        } else {
            holder.nameView.setText(replays.get(position - 1).toUserName.equals(replays.get(position - 1).fromUserName) ? replays.get(position - 1).fromUserName + "评论" : replays.get(position - 1).fromUserName + "回复" + replays.get(position - 1).toUserName);
        }

        holder.likeCountView.setText(String.valueOf(replays.get(position - 1).zanCnt));
        // The liked state is captured when the row is bound; a like accepted since then is in the
        // model too (likeArticleOrComment), so the next bind shows it.
        final boolean zan = replays.get(position - 1).zan;
        if (zan) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.like_press);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeCountView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.unzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeCountView.setCompoundDrawables(null, null, drawable, null);
        }
        // The same TextView is passed as both tvLike and tvLiked because the comment branch of
        // likeArticleOrComment only touches tvLiked. The count and zan are the values captured at
        // this bind.
        holder.likeCountView.setOnClickListener(view ->
                likeArticleOrComment(replays.get(position - 1).articleId, replays.get(position - 1).commentId, replays.get(position - 1).toUid, holder.likeCountView, holder.likeCountView, replays.get(position - 1).zanCnt, zan));

        holder.commentLayout.setOnClickListener(view -> {
            if (replyClickListener != null) {
                replyClickListener.onReplyClick(replays.get(position - 1));
            }
        });

        // createTime is in seconds and is multiplied by 1000 for the millisecond clock. Same-day
        // example: 30 seconds ago gives minute 0 and "刚刚"; 45 minutes ago gives "45分钟前"; 90
        // minutes ago gives 90 / 60 = 1 by integer division, so "1小时前". Older entries are passed
        // to TimeUtils.formatTimestamp.
        long createTime = replays.get(position - 1).createTime;
        if (DateUtils.isToday(createTime * 1000L)) {
            long minute = (System.currentTimeMillis() - createTime * 1000L) / 1000 / 60;
            if (minute < 60L) {
                if (minute < 1) {
                    holder.timeView.setText("刚刚");
                } else {
                    holder.timeView.setText(minute + "分钟前");
                }
            } else {
                holder.timeView.setText(minute / 60L + "小时前");
            }
        }else {
            // The concatenation turns the seconds into a String, the same form the header path
            // passes from articleDetail.createTime.
            String timeText = TimeUtils.formatTimestamp("" + createTime);
            holder.timeView.setText(timeText);
        }
    }

    private void bindArticleViewHolder(ArticleHeaderViewHolder holder) {
        if (articleDetail != null) {
            // Only the not-liked state attaches a click listener. Once liked, the header shows
            // likeView instead, and no listener is set on it here.
            final boolean zan = articleDetail.liked;
            if (!zan) {
                holder.unlikeView.setText(articleDetail.likeCnt + "人喜欢");
                holder.unlikeView.setVisibility(View.VISIBLE);
                holder.likeView.setVisibility(View.GONE);
                holder.unlikeView.setOnClickListener(view ->
                        likeArticleOrComment(articleDetail.articleId, null, articleDetail.authorId, holder.unlikeView, holder.likeView, articleDetail.likeCnt, zan));
            } else {
                holder.likeView.setText(articleDetail.likeCnt + "人喜欢");
                holder.unlikeView.setVisibility(View.GONE);
                holder.likeView.setVisibility(View.VISIBLE);
            }

            // Content containing a closing paragraph tag is treated as HTML and rendered in the
            // WebView; anything else goes into the plain TextView. Each branch hides the other
            // view, because recycled holders may still show the previous mode.
            if (articleDetail.content.contains("</p>")) {
                holder.contentView.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.getSettings().setDomStorageEnabled(true);
                // The base URL is null, and DOM storage is switched on just before the load so the
                // page can use it.
                holder.webView.loadDataWithBaseURL(null, articleDetail.content, "text/html", "utf-8", null);
            } else {
                holder.webView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(articleDetail == null ? "" : articleDetail.content);
            }

            holder.titleView.setText(articleDetail == null ? "" : articleDetail.title);
            holder.numberView.setText(articleDetail == null ? "" : articleDetail.readCnt + "阅读");
            holder.userView.setText(articleDetail == null ? "" : "来源" + articleDetail.author);
            // Any size other than 1 takes the grid branch, including an empty list, which shows
            // the grid with no images. A null list falls through to the last branch and hides both
            // views.
            if (articleDetail != null && articleDetail.imageList != null && articleDetail.imageList.size() != 1) {
                holder.imageGrid.setVisibility(View.VISIBLE);
                // A fresh ImagePreviewAdapter is attached on every header bind before the data is
                // set.
                holder.imageGrid.setAdapter(new ImagePreviewAdapter());
                holder.imageView.setVisibility(View.GONE);
                holder.imageGrid.setImagesData(articleDetail.imageList);
            } else if (articleDetail != null && articleDetail.imageList != null && articleDetail.imageList.size() == 1) {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The cast requires imageList to actually be an ArrayList; another List
                    // implementation would throw ClassCastException when the image is tapped.
                    bundle.putStringArrayList("photoList", (ArrayList<String>) articleDetail.imageList);
                    bundle.putInt("position", 0);
                    bundle.putInt("type", 1);
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                loadImage(articleDetail.imageList.get(0), holder.imageView);
            } else {
                holder.imageGrid.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
            }
            if (articleDetail == null) {
                holder.timeView.setText("");
            } else {
                String createTime = articleDetail.createTime;
                // createTime must parse as a long count of seconds; otherwise Long.parseLong
                // throws NumberFormatException during binding.
                long timestamp = Long.parseLong(createTime);
                if (DateUtils.isToday(timestamp * 1000L)) {
                    long minute = (System.currentTimeMillis() - timestamp * 1000L) / 1000 / 60;
                    if (minute < 60L) {
                        if (minute < 1) {
                            holder.timeView.setText("刚刚");
                        } else {
                            holder.timeView.setText(minute + "分钟前");
                        }
                    } else {
                        holder.timeView.setText(minute / 60L + "小时前");
                    }
                } else {
                    String timeText = TimeUtils.formatTimestamp(createTime);
                    holder.timeView.setText(timeText);
                }
            }
        }
    }

    // Scales a single image to the screen width depending on its aspect ratio
    private void loadImage(String url, final ImageView imageView) {
        // The image is not loaded into the view directly: the target receives the decoded drawable
        // and sets a rescaled bitmap itself, so the displayed size is chosen by the rules below
        // rather than by the view's layout.
        Glide.with(context).load(url).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition glideAnimation) {
                // The raw-typed override casts and forwards to the typed overload below. That
                // overload also casts the drawable to BitmapDrawable, which requires Glide to
                // deliver a bitmap-backed drawable.
                onResourceReady((Drawable) resource, glideAnimation);
            }

            public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                int w = bitmapDrawable.getIntrinsicWidth();
                int h = bitmapDrawable.getIntrinsicHeight();
                int imageWidth, imageHeight;
                // There are three cases by aspect ratio, measured against the screen width minus a
                // dp2px(15) margin on each side. If that margin is 45 px on a 1080 px screen, the
                // content width is 990. Taller than twice the width gives 495 wide and 495 * 5 / 3
                // = 825 high. Wider than tall gives 660 wide and 440 high. Anything in between
                // keeps its own ratio at full width, so a square becomes 990 by 990.
                if (h > w * 2) {
                    int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15) * 2) / 2;
                    imageHeight = width * 5 / 3;
                    imageWidth = width;
                } else if (h < w) {
                    int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15) * 2) * 2 / 3;
                    imageWidth = width;
                    imageHeight = width * 2 / 3;
                } else {
                    int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15) * 2;
                    imageWidth = width;
                    imageHeight = width * h / w;
                }
                // The final false turns off bitmap filtering while scaling.
                final Bitmap bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), imageWidth, imageHeight, false);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Does nothing when zan is already true. A null commentId means the article itself is liked;
     * otherwise it is a comment. likeCnt must parse as an int, and the shown count is that value
     * plus one, recorded in the model as well. On failure the views are left unchanged.
     */
    private void likeArticleOrComment(String articleId, final String commentId, String toUid, final TextView tvLike, final TextView tvLiked, final String likeCnt, boolean zan) {
        // A like is only ever sent from the not-yet-liked state; there is no request that removes
        // a like.
        if (!zan) {
            RequestBody body = new RequestBodyBuilder().put("articleId", articleId).put("commentId", commentId).put("toUid", toUid).toJsonBody();
            RxHelper.toObservable(ApiFactory.articleApi().likeArticle(body)).subscribe(new ApiObserver<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // A null commentId selects the article branch. In that branch tvLike is the
                    // header's unliked view, which is hidden, and tvLiked is the liked view, which
                    // is shown with the new count.
                    if (commentId == null) {
                        articleDetail.liked = true;
                        articleDetail.likeCnt = String.valueOf(Integer.parseInt(likeCnt) + 1);
                        tvLike.setVisibility(View.GONE);
                        tvLiked.setVisibility(View.VISIBLE);
                        tvLiked.setText((Integer.parseInt(likeCnt) + 1) + "人喜欢");
                    } else {
                        // Every reply whose commentId matches is updated, so duplicate entries for
                        // one comment all become liked with the same new count.
                        for (ReplayInfo reply : replays) {
                            if (commentId.equals(reply.commentId)) {
                                reply.zan = true;
                                reply.zanCnt = String.valueOf(Integer.parseInt(likeCnt) + 1);
                            }
                        }
                        // Blocking further clicks stops a second request from this row. The next
                        // bind calls setOnClickListener, which makes the view clickable again, but
                        // by then zan is true, so a tap sends nothing.
                        tvLiked.setClickable(false);
                        tvLiked.setText((Integer.parseInt(likeCnt) + 1) + "");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.like_press);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLiked.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ARTICLE : TYPE_REPLY;
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, the header, even before the article or any replies
        // arrive.
        return replays.size() + 1;
    }

    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
        // Only the header row is refreshed; the reply rows are not rebound by this call.
        notifyItemChanged(0);
    }

    /**
     * The third parameter shadows the replays field: the new batch at the end of replayInfos.
     * replayInfos always replaces the whole list. Type 1 redraws everything. Otherwise, for
     * example, 10 old and 5 new entries call notifyItemRangeInserted(11, 5), behind the header.
     */
    public void setReplays(List<ReplayInfo> replayInfos, int type, List<ReplayInfo> replays) {
        // Clearing and refilling in place keeps the same list object that the bind methods and the
        // like callback read from.
        this.replays.clear();
        this.replays.addAll(replayInfos);
        if (type == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(this.replays.size() - replays.size() + 1, replays.size());
        }
    }

    public void setOnReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * Receives the reply entry whose row layout was tapped; it is only called when a listener has
     * been set.
     */
    public interface ReplyClickListener {
        void onReplyClick(ReplayInfo replayInfo);
    }

    /**
     * Each field is looked up once per inflated header layout and then reused on every rebind of
     * this recycled holder.
     */
    private class ArticleHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView userView;
        private final TextView timeView;
        private final TextView numberView;
        private final TextView contentView;
        private final NineGridImageView imageGrid;
        private final TextView likeView;
        private final TextView unlikeView;
        private final ImageView imageView;
        LinearLayout layout;
        WebView webView;

        public ArticleHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            userView = itemView.findViewById(R.id.tv_user);
            timeView = itemView.findViewById(R.id.tv_time);
            numberView = itemView.findViewById(R.id.tv_number);
            contentView = itemView.findViewById(R.id.tv_content);
            imageGrid = itemView.findViewById(R.id.entry);
            likeView = itemView.findViewById(R.id.tv_like);
            unlikeView = itemView.findViewById(R.id.tv_unlike);
            imageView = itemView.findViewById(R.id.iv);
            layout = itemView.findViewById(R.id.ll);
            webView = itemView.findViewById(R.id.webView);
        }
    }

    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView timeView;
        ImageView avatarView;
        TextView likeCountView;
        LinearLayout commentLayout;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            likeCountView = itemView.findViewById(R.id.tv_zan);
            commentLayout = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Feeds the nine-image grid: it loads each URL into a view the grid generates, and it opens
     * the full-screen viewer at the tapped index.
     */
    public class ImagePreviewAdapter extends com.jaeger.ninegridimageview.NineGridImageViewAdapter<String> {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {
            // The null check skips loading when the grid hands over no view.
            if (imageView != null) {
                Glide.with(context).load(url).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        }

        @Override
        protected ImageView generateImageView(Context context) {
            // Each grid cell is a PhotoView with center-crop scaling, so images fill their cells
            // and may be cut off at the edges.
            ImageView imageView = new PhotoView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // After the superclass handling, it launches PhotoViewActivity with the same extras as
            // the single-image path, but with the tapped index instead of 0.
            super.onItemImageClick(context, index, list);

            Bundle bundle = new Bundle();
            // As with the single image, this cast requires the grid's list to be an ArrayList.
            bundle.putStringArrayList("photoList", (ArrayList<String>) list);
            bundle.putInt("position", index);
            bundle.putInt("type", 1);
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
