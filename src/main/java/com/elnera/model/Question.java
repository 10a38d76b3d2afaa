/*
 * Holds one quiz-style ad entry: item and ad ids, title, image, links, type codes, status,
 * question text, answer, option text, coin reward and its merchant, all fixed in the constructor.
 * Only id, image, question, options, answer and merchant have getters; toString covers every
 * field, including the nested Merchant through its own toString.
 */
package com.elnera.model;

public class Question {
	private int id;
	private int advId;
	private String title;
	private String img;
	private String pageLink;
	private String url;
	private String stype;
	private int status;
	private String question;
	private String answer;
	private String adType;
	private String options;
	private long taskOut;// 任务金币
	/**
	 * Holds whatever the caller passes, including null; toString then prints "merchant=null".
	 */
	private Merchant merchant;

	public Question(int id, int advId, String title, String img,
			String pageLink, String url, String stype, int status,
			String question, String answer, String adType, String options,
			long taskOut, Merchant merchant) {
		this.id = id;
		this.advId = advId;
		this.title = title;
		this.img = img;
		this.pageLink = pageLink;
		this.url = url;
		this.stype = stype;
		this.status = status;
		this.question = question;
		this.answer = answer;
		this.adType = adType;
		this.options = options;
		this.taskOut = taskOut;
		this.merchant = merchant;

	}

	public String getAnswer() {
		return answer;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public Merchant getMerchant() {
		return merchant;
	}

	public String getOptions() {
		return options;
	}

	public String getQuestion() {
		return question;
	}

	@Override
	public String toString() {
		return "Question [id=" + id + ", advId=" + advId + ", title=" + title
				+ ", img=" + img + ", pageLink=" + pageLink + ", url=" + url
				+ ", stype=" + stype + ", status=" + status + ", question="
				+ question + ", answer=" + answer + ", adType=" + adType
				+ ", options=" + options + ", taskOut=" + taskOut
				+ ", merchant=" + merchant + "]";
	}

}
