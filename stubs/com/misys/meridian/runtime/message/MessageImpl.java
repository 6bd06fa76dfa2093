// Stand-in for the host engine's message class: fields by name, repeat blocks of entries, the action.
package com.misys.meridian.runtime.message;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.XmlMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageImpl implements XmlMessage {

	private final String messageName;
	private final String actionParameter;
	private String action;
	private final Map<String, Object> fields = new LinkedHashMap<>();
	private final Map<String, List<MessageImpl>> blocks = new LinkedHashMap<>();

	public MessageImpl(String messageName, String action, String actionParameter) {
		this.messageName = messageName;
		this.action = action;
		this.actionParameter = actionParameter;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/** Adds one entry to the repeat block of that name; it is also the sub-message of that name. */
	public void addEntry(String block, MessageImpl entry) {
		blocks.computeIfAbsent(block, name -> new ArrayList<>()).add(entry);
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public String getString(String name) {
		Object value = fields.get(name);
		return value == null ? null : value.toString();
	}

	public Double getDouble(String name) {
		Object value = fields.get(name);
		if (value == null) {
			return null;
		}
		return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
	}

	public void setField(String name, String value) {
		fields.put(name, value);
	}

	public void setField(String name, double value) {
		fields.put(name, value);
	}

	public void setField(String name, Date value) {
		fields.put(name, value);
	}

	public String getAction() {
		return action;
	}

	public String getActionParameter() {
		return actionParameter;
	}

	public String getMessageName() {
		return messageName;
	}

	public RepeatBlock getRepeatBlock(String name) {
		return new RepeatBlock(blocks.get(name));
	}

	public Message getMessage(String name) {
		List<MessageImpl> entries = blocks.get(name);
		return entries == null || entries.isEmpty() ? null : entries.get(0);
	}
}
