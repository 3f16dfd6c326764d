/*
 * Carries one interview question with its subject, topic, question and answer text, plus an id and
 * three Integer values named visited, favorite and show. It only stores and returns values, and
 * nothing is validated or derived.
 */
package com.lorsalix.interviewqapp.util;

public class InterviewQuestion{

	private Integer id;
	private String subject;
	private String topic;
	private String question;
	private String answer;
	/**
	 * These are boxed Integers, so each may be null, and unboxing a null value in arithmetic or a
	 * comparison throws NullPointerException.
	 */
	private Integer visited;
	private Integer favorite;
	private Integer show;
	/**
	 * The no-argument form leaves every field null, so each getter returns null until its setter
	 * runs.
	 */
	public InterviewQuestion() {
	}
	public InterviewQuestion(Integer id, String subject, String topic, String question,
			String answer, Integer visited, Integer favorite, Integer show) {
		this.id = id;
		this.subject = subject;
		this.topic = topic;
		this.question = question;
		this.answer = answer;
		this.visited = visited;
		this.favorite = favorite;
		this.show = show;
	}

	/**
	 * Leaves id null, so getId returns null until setId runs, while every other field is set as in
	 * the full constructor.
	 */
	public InterviewQuestion(String subject, String topic, String question,
			String answer, Integer visited, Integer favorite, Integer show) {
		this.subject = subject;
		this.topic = topic;
		this.question = question;
		this.answer = answer;
		this.visited = visited;
		this.favorite = favorite;
		this.show = show;
	}
	
	public String getAnswer() {
		return answer;
	}
	public Integer getFavorite() {
		return favorite;
	}
	public Integer getId() {
		return id;
	}
	public String getQuestion() {
		return question;
	}
	public Integer getShow() {
		return show;
	}
	public String getSubject() {
		return subject;
	}
	public String getTopic() {
		return topic;
	}
	public Integer getVisited() {
		return visited;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setFavorite(Integer favorite) {
		this.favorite = favorite;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setShow(Integer show) {
		this.show = show;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public void setVisited(Integer visited) {
		this.visited = visited;
	}
	
}
