/*
 * Stand-in backend server, part of StubServer: file uploads (kept and served back), the users'
 * photos and videos.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.array;
import static stubserver.StubServer.required;
import static stubserver.StubServer.str;

final class MediaRoutes {

    private MediaRoutes() {
    }

    static void register(final StubServer s) {
        s.route("/File/uploadsImage", p -> new JSONObject().put("file_image_url", upload(s, p, "file_image")));
        s.route("/File/uploadsVideo", p -> {
            String url = upload(s, p, "file_video");
            JSONObject video = new JSONObject().put("video_id", s.newId()).put("file_path", url)
                    .put("video_img", s.pic("/seed/video_cover.png"));
            s.table("uploaded_videos").add(video);
            return new JSONObject().put("file_video_url", url).put("file_video", url.substring(s.host().length()))
                    .put("video_id", video.getString("video_id"));
        });
        s.route("/UserVideo/uploadsVideo", p -> {
            JSONObject u = s.session(p);
            for (JSONObject video : s.where("uploaded_videos", "video_id", str(p, "video_id"))) {
                s.table("uploaded_videos").remove(video);
                s.table("videos").add(0, video.put("uid", u.getString("uid")).put("file_path", str(p, "file_path")));
                return null;
            }
            throw new Fail("400", "视频不存在，请重新上传！");
        });
        s.route("/UserVideo/getUserVideo", p -> videos(s, s.session(p).getString("uid")));
        s.route("/UserVideo/getUserHomeVideo", p -> videos(s, str(p, "uid")));
        s.route("/UserVideo/deleteVideo", p -> {
            s.table("videos").remove(own(s, p, "videos", "video_id"));
            return null;
        });

        s.route("/UserPhoto/createPhoto", p -> addPhoto(s, p, required(p, "photo_path", "请选择照片！")));
        s.route("/User/updateUserPhotoPic", p -> {
            String path = required(p, "photo", "请选择照片！");
            s.session(p).put("photo", path);
            return addPhoto(s, p, path);
        });
        s.route("/UserPhoto/getUserPhoto", p -> photos(s, s.session(p).getString("uid")));
        s.route("/UserPhoto/getUserHomePhoto", p -> photos(s, str(p, "uid")));
        s.route("/UserPhoto/setUserCover", p -> {
            s.session(p).put("photo", own(s, p, "photos", "photo_id").getString("photo_path"));
            return null;
        });
        s.route("/UserPhoto/deletePhoto", p -> {
            s.table("photos").remove(own(s, p, "photos", "photo_id"));
            return null;
        });
    }

    /** Keeps the uploaded file of the field and returns its address. */
    private static String upload(StubServer s, Map<String, Object> p, String field) throws Fail {
        byte[] data = (byte[]) p.get("file:" + field);
        if (data == null || data.length == 0) {
            throw new Fail("400", "请选择上传的文件！");
        }
        return s.storeFile(str(p, "filename:" + field), data);
    }

    private static JSONObject addPhoto(StubServer s, Map<String, Object> p, String path) throws Exception {
        String uid = s.session(p).getString("uid");
        s.table("photos").add(0, new JSONObject().put("photo_id", s.newId()).put("uid", uid).put("photo_path", path));
        return null;
    }

    private static JSONObject photos(StubServer s, String uid) throws Exception {
        return new JSONObject().put("photoList", array(s.where("photos", "uid", uid)));
    }

    private static JSONObject videos(StubServer s, String uid) throws Exception {
        return new JSONObject().put("topicList", array(s.where("videos", "uid", uid)));
    }

    /** The signed-in user's record of the table with the id given under the field. */
    private static JSONObject own(StubServer s, Map<String, Object> p, String table, String field) throws Fail {
        String uid = s.session(p).optString("uid");
        for (JSONObject o : s.where(table, field, str(p, field))) {
            if (uid.equals(o.optString("uid"))) {
                return o;
            }
        }
        throw new Fail("400", "记录不存在！");
    }
}
