/*
 * Carries eight string fields between Android components by flattening them into a Parcel and
 * rebuilding them from one. writeToParcel and the Parcel constructor handle the fields in the same
 * fixed order, and CREATOR is the entry point the platform calls to rebuild instances. The getters
 * and setters only read and replace fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCource implements Parcelable {

    private String composingContent;
    private String clickTimes;
    private String title;
    private String newsUrl;
    private String news;
    private String newsTime;
    private String newImg;
    private String author;

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in one place but not the other shifts every later value into the wrong
     * field. This is the only constructor and it is protected, so code outside this package and
     * its subclasses cannot build instances except through CREATOR.
     */
    protected MyCource(Parcel in) {
        composingContent = in.readString();
        clickTimes = in.readString();
        title = in.readString();
        newsUrl = in.readString();
        news = in.readString();
        newsTime = in.readString();
        newImg = in.readString();
        author = in.readString();
    }

    /**
     * Null fields survive the round trip, since Parcel writes null strings as null and reads them
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(composingContent);
        dest.writeString(clickTimes);
        dest.writeString(title);
        dest.writeString(newsUrl);
        dest.writeString(news);
        dest.writeString(newsTime);
        dest.writeString(newImg);
        dest.writeString(author);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyCource> CREATOR = new Creator<MyCource>() {
        @Override
        public MyCource createFromParcel(Parcel in) {
            return new MyCource(in);
        }

        @Override
        public MyCource[] newArray(int size) {
            return new MyCource[size];
        }
    };

    public String getComposingContent() {
        return composingContent;
    }

    public void setComposingContent(String composingContent) {
        this.composingContent = composingContent;
    }

    public String getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(String clickTimes) {
        this.clickTimes = clickTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getNewImg() {
        return newImg;
    }

    public void setNewImg(String newImg) {
        this.newImg = newImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}
