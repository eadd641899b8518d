package app.remote;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Mutable holder with no checks on any value.
 */
public class ItemInfo{
	private String summary;
	private String description;
	private short flags;
	private int sequence;
	private int pageCount;
	private ItemCategory category;
	private String title;
	private String author;
	private int rating;
	/**
	 * Raw list, so its element type is not checked here.
	 */
	private ArrayList tags;
	private short status;
	private JSONObject extraData;
	private JSONObject metadata;
	private String coverUrl;
	
	/**
	 * Both status and flags are shorts, so an int cast into them keeps only its low 16 bits.
	 */
	public void setStatus(short status) {
		this.status = status;
	}

	public int getRating() {
		return rating;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ItemCategory getCategory() {
		return category;
	}

	public String getSummary() {
		return summary;
	}

	public short getFlags() {
		return flags;
	}

	public JSONObject getMetadata() {
		return metadata;
	}

	public JSONObject getExtraData() {
		return extraData;
	}

	public String getDescription() {
		return description;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getAuthor() {
		return author;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList getTags() {
		return tags;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCategory(ItemCategory category) {
		this.category = category;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * Setters keep the passed reference without copying it, so later changes to these JSON objects
	 * or to the tags list show through this item.
	 */
	public void setMetadata(JSONObject metadata) {
		this.metadata = metadata;
	}

	public void setExtraData(JSONObject extraData) {
		this.extraData = extraData;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTags(ArrayList tags) {
		this.tags = tags;
	}

	public short getStatus() {
		return status;
	}
}
