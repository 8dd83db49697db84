/*
 * The private-room (包房) part of the backend stand-in's state (see BackendServer,
 * PrivateEndpoints): the movies and picture albums of the seed, the banner of the feed, the VIP
 * floating image and the goddess row settings, and the comments written since.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PrivateState {

    /** A movie: whoever is not VIP may watch it only when has_try is 1. */
    public static final class Movie {
        public int movie_id;
        public String user_id;
        public String title = "";
        public String cover = "";
        public String play_url = "";
        public int star_rating;
        public int has_try;
        public int is_recommend;
        public int is_hot;
        public int view_num;
        /** Orders the feed: the larger, the newer. */
        public long created_at;
    }

    /** A picture album: whoever is not VIP sees only its first free_num images. */
    public static final class Album {
        public int album_id;
        public String user_id;
        public String title = "";
        public int star_rating;
        public int free_num;
        public List<String> images = new ArrayList<>();
        public long created_at;
    }

    /** A banner item of the feed (FocusInfo). */
    public static final class Focus {
        public int type;
        public int jump_type;
        public int jump_id;
        public String url = "";
        public String images = "";
    }

    /** A comment or a reply; kind is dynamic, small-video, album or movie. */
    public static final class Comment {
        public int id;
        public String kind;
        public int post_id;
        public String uid;
        public String content = "";
        public String create_time = "";
        /** The comment a reply answers; 0 for a comment. */
        public int parent_id;
        public java.util.Set<String> praisedBy = new java.util.LinkedHashSet<>();
    }

    public final List<Movie> movies = new ArrayList<>();
    /** Every comment and reply, oldest first. */
    public final List<Comment> comments = new ArrayList<>();
    private int lastCommentId = 800;
    public final List<Album> albums = new ArrayList<>();
    public final List<Focus> focus = new ArrayList<>();
    /** The VIP promotion image floating over the private tab; empty for none. */
    public String floatingCover = "";
    /** The goddess row of the feed: shown when 1, at this 1-based position, under this name. */
    public int goddessStatus;
    public int goddessPosition;
    public String goddessName = "";

    void load(JsonObject seed) {
        if (!seed.has("private")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject data = seed.getAsJsonObject("private");
        if (data.has("movies")) {
            for (JsonElement movie : data.getAsJsonArray("movies")) {
                movies.add(gson.fromJson(movie, Movie.class));
            }
        }
        if (data.has("albums")) {
            for (JsonElement album : data.getAsJsonArray("albums")) {
                albums.add(gson.fromJson(album, Album.class));
            }
        }
        if (data.has("focus")) {
            for (JsonElement item : data.getAsJsonArray("focus")) {
                focus.add(gson.fromJson(item, Focus.class));
            }
        }
        if (data.has("comments")) {
            for (JsonElement item : data.getAsJsonArray("comments")) {
                Comment comment = gson.fromJson(item, Comment.class);
                if (comment.praisedBy == null) {
                    comment.praisedBy = new java.util.LinkedHashSet<>();
                }
                comments.add(comment);
                lastCommentId = Math.max(lastCommentId, comment.id);
            }
        }
        if (data.has("floating_cover")) {
            floatingCover = data.get("floating_cover").getAsString();
        }
        if (data.has("goddess")) {
            JsonObject goddess = data.getAsJsonObject("goddess");
            goddessStatus = goddess.get("status").getAsInt();
            goddessPosition = goddess.get("position").getAsInt();
            goddessName = goddess.get("name").getAsString();
        }
    }

    Comment newComment(String kind, int postId, String uid, String content, int parentId) {
        Comment comment = new Comment();
        comment.id = ++lastCommentId;
        comment.kind = kind;
        comment.post_id = postId;
        comment.uid = uid;
        comment.content = content;
        comment.parent_id = parentId;
        comment.create_time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        comments.add(comment);
        return comment;
    }

    Comment comment(int id) {
        for (Comment comment : comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    Movie movie(int movieId) {
        for (Movie movie : movies) {
            if (movie.movie_id == movieId) {
                return movie;
            }
        }
        return null;
    }

    Album album(int albumId) {
        for (Album album : albums) {
            if (album.album_id == albumId) {
                return album;
            }
        }
        return null;
    }
}
