/*
 * Plain holder of a student's id and name, the answer of LoginApi.getStudent; it has only getters.
 */
package duia.duiaapp.login.core.model;

/**
 * The student record of a user (the user's class membership); studentId 0 means none.
 */
public class StudentIEntity {

    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
