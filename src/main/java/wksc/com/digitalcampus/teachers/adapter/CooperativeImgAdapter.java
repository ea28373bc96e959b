package wksc.com.digitalcampus.teachers.adapter;

import android.app.Activity;

/**
 * The participants' avatars on the lesson screen, drawn like the collaborative grid.
 */
public class CooperativeImgAdapter extends CollaborativeGridViewAdapter {

    public CooperativeImgAdapter(Activity context) {
        super(context);
    }
}
