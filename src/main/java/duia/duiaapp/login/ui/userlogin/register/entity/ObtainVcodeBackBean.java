package duia.duiaapp.login.ui.userlogin.register.entity;

/** The answer to a code request (the code itself goes to the phone only). */
public class ObtainVcodeBackBean {
}
