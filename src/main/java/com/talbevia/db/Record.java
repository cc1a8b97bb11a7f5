package com.talbevia.db;

/**
 * One recorded answer: the file, when it was recorded, and the question it answers.
 */
public final class Record {
	public Record(String path, String createTime, String question) {
		this.path = path;
		this.createTime = createTime;
		this.question = question;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getCreateTime() {
		return this.createTime;
	}

	public final String getQuestion() {
		return this.question;
	}

	private final String path;
	private final String createTime;
	private final String question;
}
