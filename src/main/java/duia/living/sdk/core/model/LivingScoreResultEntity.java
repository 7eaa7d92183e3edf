/*
 * The four scores are kept as text, not numbers. With no setters, each field holds what parsing
 * filled in, or null when the reply lacks it.
 */
package duia.living.sdk.core.model;

/** The student's rating of a lesson's teacher, as the live API answers: four scores and a comment. */
public class LivingScoreResultEntity {
    private String content;
    private String score1;
    private String score2;
    private String score3;
    private String score4;

    public String getContent() {
        return content;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    public String getScore4() {
        return score4;
    }
}
