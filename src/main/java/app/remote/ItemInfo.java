/*
 * Mutable holder for one item's data: codes and an id, brand and group names, a category, an
 * address, a name and summary, favorite channels and buttons as JSON objects, an activities list
 * and a key count. It does no parsing or validation. Every field starts at Java's default, null or
 * zero, until its setter is called, and the getters return the stored value or reference as it is.
 */
package app.remote;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemInfo{
	private String summary;
	private String address;
	private short groupCode;
	private int id;
	private int brandCode;
	private ItemCategory category;
	private String brandName;
	private String groupName;
	private int controlCode;
	/**
	 * Raw ArrayList, so element types are not checked and readers must cast each element
	 * themselves.
	 */
	private ArrayList activities;
	private short keyCount;
	private JSONObject favoriteChannels;
	private JSONObject favoriteButtons;
	private String name;
	
	/**
	 * Both keyCount and groupCode are shorts, so an int cast into them keeps only its low 16 bits.
	 */
	public void setKeyCount(short keyCount) {
		this.keyCount = keyCount;
	}

	public int getControlCode() {
		return controlCode;
	}

	public int getBrandCode() {
		return brandCode;
	}

	public ItemCategory getCategory() {
		return category;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Values stored by casting an int wrap around: for example, (short)40000 is stored and
	 * returned as -25536, because 40000 - 65536 = -25536.
	 */
	public short getGroupCode() {
		return groupCode;
	}

	/**
	 * Returns the stored object itself, so a caller that edits it changes this item's favorites
	 * directly.
	 */
	public JSONObject getFavoriteButtons() {
		return favoriteButtons;
	}

	public JSONObject getFavoriteChannels() {
		return favoriteChannels;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getBrandName() {
		return brandName;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements changes this
	 * item.
	 */
	public ArrayList getActivities() {
		return activities;
	}

	public void setControlCode(int controlCode) {
		this.controlCode = controlCode;
	}

	public void setBrandCode(int brandCode) {
		this.brandCode = brandCode;
	}

	public void setCategory(ItemCategory category) {
		this.category = category;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setGroupCode(short groupCode) {
		this.groupCode = groupCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Setters keep the passed reference without copying it, so later changes to these JSON objects
	 * or to the activities list show through this item.
	 */
	public void setFavoriteButtons(JSONObject favoriteButtons) {
		this.favoriteButtons = favoriteButtons;
	}

	public void setFavoriteChannels(JSONObject favoriteChannels) {
		this.favoriteChannels = favoriteChannels;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setActivities(ArrayList activities) {
		this.activities = activities;
	}

	public short getKeyCount() {
		return keyCount;
	}
}
