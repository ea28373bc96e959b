package wksc.com.digitalcampus.teachers.activity;

/**
 * 聊天中的图片大图：与ImagePagerActivity相同的extras（"img_page_urls"、"img_position"），
 * 聊天页传 "isCanDel" false，只能翻看不能删除。
 */
public class TribeImagePagerActivity extends ImagePagerActivity {
}
