/*
 * Serializable model of one album in the media picker, holding its name, item count, path, id,
 * cover resource, PhotoItem list and a picture or video mode. Identity rests on id: equals and
 * hashCode compare ids and fall back to Object identity when an id is missing. The two reserved
 * ids mark the all-media and all-video albums. Several methods first let PatchProxy run a Robust
 * patch body and return its result.
 */
package com.cyrotec.app.sdk.media.tool.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.entity.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册的基类
 */
public class PhotoAlbum implements Serializable {

	/**
	 * Set by the Robust patch loader; while it is null, each PatchProxy.proxy call reports
	 * unsupported and the method's own body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	public static final int TYPE_PIC = 0;
	public static final int TYPE_VIDEO = 1;

	//全部媒体文件相册ID，首次进入选择相册dialog中的第一个相册
	public static final String ID_ALL_MEDIA = "-1";
	//所有视频相册ID，所有相册中的视频合成
	public static final String ID_ALL_VIDEO = "-2";

	private String name;// 相册名
	private int count;// 该路径包含的照片数量
	private String path;// 具体路径
	private String id;
	private int bitmap;// 封面图片（缩略图）
	private List<PhotoItem> bitList = new ArrayList<>();
	private boolean isAll;// 是否是全部

	/**
	 * Meant to hold TYPE_PIC or TYPE_VIDEO; setAlbumType stores any int it is given.
	 */
	private int albumType = TYPE_PIC;//当前所属模式
	private PhotoItem photoItem;//某个单独相片

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public PhotoItem getPhotoItem() {
		return photoItem;
	}

	public void setPhotoItem(PhotoItem photoItem) {
		if (PatchProxy.proxy(new Object[]{photoItem}, this, changeQuickRedirect, false, 11775,
				new Class[]{PhotoItem.class}, void.class).isSupported) {
			return;
		}
		this.photoItem = photoItem;
		// path is copied from the item, so getPath reflects the last item set; photoItem must be
		// non-null here.
		this.path = photoItem.getPath();
	}

	public PhotoAlbum() {
		super();
	}

	public PhotoAlbum(String name, int count, int bitmap) {
		super();
		this.name = name;
		this.count = count;
		this.bitmap = bitmap;
	}


	public List<PhotoItem> getBitList() {
		return bitList;
	}

	public void setBitList(List<PhotoItem> bitList) {
		this.bitList = bitList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getBitmap() {
		return bitmap;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11776,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "PhotoAlbum [name=" + name + ", count=" + count + ", path=" + path + ", id=" + id + "]";
	}

	public boolean isAll() {
		return isAll;
	}

	public void setIsAll(boolean isAll) {
		this.isAll = isAll;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * 相册id相同就代表同一个相册
	 */
	@Override
	public boolean equals(Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11777,
				new Class[]{Object.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		PhotoAlbum album = (PhotoAlbum) o;
		if (this == o)
			return true;

		// With either id missing, the comparison drops to Object.equals, which is identity, and
		// this agrees with hashCode, which then falls back to Object.hashCode.
		if (id == null || album == null || album.id == null) {
			return super.equals(o);
		}
		return id.equals(album.id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : super.hashCode();
	}


	public boolean isAllMedia() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11778,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// A null id also counts as the all-media album, so an album whose id was never set is
		// treated as that first entry.
		return id == null || id.equals(ID_ALL_MEDIA);
	}

	public boolean isAllVideo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11779,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Unlike isAllMedia, a null id never counts as the all-video album.
		return id != null && id.equals(ID_ALL_VIDEO);
	}
}
