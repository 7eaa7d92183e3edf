/*
 * Builds the list of service entries for the course home. getDefaultService creates fresh entries
 * in a fixed order with one shared past flag. getServicesFromApi hides entries by SKU, by
 * interview type and by the server hide list, keeps only the visible ones, and copies open flags,
 * statuses and reasons from the API bean into the status-bearing entries. The order of the
 * returned list is the order produced here.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;

import java.util.ArrayList;
import java.util.List;

public class MyServiceUtilsNew {
    private final String HIDE_TYPE_DROPOUT = "dropout";
    private final String HIDE_TYPE_SWITCH = "change";
    private final String HIDE_TYPE_RESTUDY = "rebuild";
    private final String HIDE_TYPE_AUDIT = "audit";


    public MyServiceUtilsNew() {
    }

    /**
     * Each call creates new instances, so flags set on one list never affect another. CheckNew is
     * appended last, and only when the frame helper enables class check.
     */
    public static List<AbsServiceNew> getDefaultService(boolean isPast){
        List<AbsServiceNew> list = new ArrayList<>();
        list.add(new ClassNoticeNew().setPast(isPast));
        list.add(new IntegralCenterNew().setPast(isPast));
        list.add(new SwitchClassNew().setPast(isPast));
        list.add(new RestudyNew().setPast(isPast));
        list.add(new QueryResultsNew().setPast(isPast));
        list.add(new DropoutNew().setPast(isPast));
        list.add(new CloseClassNew().setPast(isPast));
        list.add(new ConsultNew().setPast(isPast));
        if(AiClassFrameHelper.getInstance().isShowClassCheck()){
            list.add(new CheckNew().setPast(isPast));
        }
        return list;
    }


    public static List<AbsServiceNew> getServicesFromApi(ClassServiceAndStatusBean api, ClassListBean data) {
        List<String> hideList = api.getHide() ;
        // A class of type 6 marks every entry as past, so the gated entries post ServicePastEvent
        // instead of acting.
        List<AbsServiceNew> list = getDefaultService(data.getType() == 6);
        for(AbsServiceNew s : list){
            if(s instanceof IntegralCenterNew && !AiClassFrameHelper.getInstance().isSkuHasJF(data.getSkuId())){
                s.setShow(false);
            }
            // CheckNew is dropped unless the interview type is 2, whatever the hide list says.
            if(s instanceof CheckNew && ClassInterviewHelper.getInterviewType(data) != 2)
                s.setShow(false);
            // A null or empty hide list leaves visibility unchanged. Otherwise any entry whose
            // alias equals a listed string is hidden; for example, "change" hides SwitchClassNew.
            if(hideList != null && hideList.size() > 0)
                for(String h : hideList){
                    if(s.getAlias().equals(h))
                        s.setShow(false);
                }
        }
        // Copies only the visible entries. Example: with class check off, the 8 defaults, a SKU
        // without points and the hide list ["change"] leave 6 entries.
        List<AbsServiceNew> resultsList = new ArrayList<>();
        for(AbsServiceNew s : list){
            if(s.isShow()){
                resultsList.add(s);
            }
        }
        // Server state is applied only to entries that survived filtering. CloseClassNew gets no
        // status, and QueryResultsNew gets no values at all.
        for(AbsServiceNew s : resultsList){
            if(s instanceof DropoutNew){
                ((DropoutNew) s).setStatus(api.getClassDropOutStatus());
                ((DropoutNew) s).setIsOpen(api.getDropout());
                ((DropoutNew) s).setReason(api.getDropoutReason());
            }else if(s instanceof SwitchClassNew){
                ((SwitchClassNew) s).setStatus(api.getClassStudentChangeStatus());
                ((SwitchClassNew) s).setIsOpen(api.getChange());
                ((SwitchClassNew) s).setReason(api.getChangeReason());
            }else if(s instanceof RestudyNew){
                ((RestudyNew) s).setStatus(api.getClassRebuildStatus());
                ((RestudyNew) s).setIsOpen(api.getRebuild());
                ((RestudyNew) s).setReason(api.getRebuildReason());
            }else if(s instanceof  CloseClassNew){
                ((CloseClassNew) s).setReason(api.getCloseReason());
                ((CloseClassNew) s).setIsOpen(api.getClose());
            }
        }
        return resultsList;
    }
}
