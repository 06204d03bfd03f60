package com.calvenex.excelreader.exceldbutils.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A document row: the documents opened before (recent) and the favourites. It also travels
 * between screens as the "modelclasses" extra. An id of 0 means the row is not stored yet.
 * fileSize is in sizeUnit ("Kb" or "MB"); dateCreated is the formatted date; time is when the
 * document was last opened, in milliseconds.
 */
@Entity(tableName = "documents")
public class DocEntity implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public long fileId;
    public int folderId;
    public String documentName;
    public String documentPath;
    public String fileTitle;
    public String filetype;
    public long fileSize;
    public long sizeInKb;
    public String sizeUnit;
    public String dateCreated;
    public long time;
    public boolean favourite;

    public DocEntity() {
    }

    @Ignore
    protected DocEntity(Parcel in) {
        id = in.readInt();
        fileId = in.readLong();
        folderId = in.readInt();
        documentName = in.readString();
        documentPath = in.readString();
        fileTitle = in.readString();
        filetype = in.readString();
        fileSize = in.readLong();
        sizeInKb = in.readLong();
        sizeUnit = in.readString();
        dateCreated = in.readString();
        time = in.readLong();
        favourite = in.readByte() != 0;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(fileId);
        dest.writeInt(folderId);
        dest.writeString(documentName);
        dest.writeString(documentPath);
        dest.writeString(fileTitle);
        dest.writeString(filetype);
        dest.writeLong(fileSize);
        dest.writeLong(sizeInKb);
        dest.writeString(sizeUnit);
        dest.writeString(dateCreated);
        dest.writeLong(time);
        dest.writeByte((byte) (favourite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocEntity> CREATOR = new Creator<DocEntity>() {
        @Override
        public DocEntity createFromParcel(Parcel in) {
            return new DocEntity(in);
        }

        @Override
        public DocEntity[] newArray(int size) {
            return new DocEntity[size];
        }
    };
}
