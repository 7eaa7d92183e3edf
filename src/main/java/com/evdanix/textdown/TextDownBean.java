/*
 * Carries one courseware file's record: what it belongs to (course, class, downType, textId),
 * where it comes from and is kept (downUrl, fileName, filePath), its download state and its
 * reading position. DaoSession registers it with TextDownBeanDao.
 */
package com.evdanix.textdown;

/**
 * A downloaded (or downloading) file of the courseware store: a lesson's or a mock exam's PDF,
 * found by course, class and download type (2 mock-exam PDF, 6 teacher-dialogue PDF), with where
 * it is kept and how far its download is.
 */
public class TextDownBean {
    /**
     * A Long rather than a long, so an unsaved bean can hold null as its id; every other numeric
     * field is primitive and starts at 0.
     */
    private Long id;
    /**
     * courseId and classId are numbers here, unlike DownTaskEntity's String ids, so passing an id
     * from one class to the other needs a conversion.
     */
    private long courseId;
    private long classId;
    private int downType;
    private long textId;
    private String fileName;
    private String filePath;
    private String downUrl;
    /**
     * downState and status are two independent ints; this class sets neither on its own and links
     * them in no way.
     */
    private int downState;
    private int status;
    private long bookId;
    /**
     * The page fields start at 0 and are kept exactly as set; nothing checks that currentPage or
     * maxPage stays within totalPages.
     */
    private int totalPages;
    private int maxPage;
    private int currentPage;
    private String classScheduleId;
    private String courseName;
    private String title;

    // the lesson a courseware download belongs to, and its reading record (not stored)
    private String downPath;
    private String chapterName;
    private int chapterId;
    private String extra;
    private int source;
    private int progress;
    private int lastProgress;
    private int totalLength;

    /**
     * The no-argument constructor lets a bean be created empty and then filled field by field
     * through the setters.
     */
    public TextDownBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(String classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    /**
     * Stored as an int, so values above Integer.MAX_VALUE do not fit, unlike the long sizes of
     * DownTaskEntity.
     */
    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }
}
