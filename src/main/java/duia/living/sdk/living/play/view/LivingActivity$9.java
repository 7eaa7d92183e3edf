package duia.living.sdk.living.play.view;

import com.evdanix.tool_core.helper.ToastHelper;

import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.net.LivingBaseModel;
import duia.living.sdk.core.net.LivingMVPModelCallbacks;

/**
 * Handles the red packet status reply for the enclosing LivingActivity. A null reply, an exception
 * model and an error all show the same data-error toast.
 */
class LivingActivity$9 implements LivingMVPModelCallbacks<RedpacketStatusEntity> {
    final /* synthetic */ LivingActivity livingActivity;

    LivingActivity$9(LivingActivity livingActivity) {
        this.livingActivity = livingActivity;
    }

    @Override
    public void onSuccess(RedpacketStatusEntity data) {
        if (data != null) {
            // Status -1, 1 and 2 each pick an open type. Any other status keeps the dialog's
            // previous open type but still shows it.
            switch (data.getStatus()) {
                case -1:
                    this.livingActivity.livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_UNSENT);
                    break;
                case 1:
                    // Statuses 1 and 2 store the red packet id and the live id as room id in the
                    // shared data bean before the dialog opens.
                    LVDataTransfer.getInstance().getDataBean().redpackRecordId = data.getRedPackId();
                    LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                    this.livingActivity.livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_ROB);
                    break;
                case 2:
                    LVDataTransfer.getInstance().getDataBean().redpackRecordId = data.getRedPackId();
                    LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                    this.livingActivity.livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_NONE);
                    break;
            }
            // Any current showing is dismissed first. The dialog is then shown again and handed to
            // viewBuilder.
            if (this.livingActivity.livingRedPacketDialog != null) {
                this.livingActivity.livingRedPacketDialog.onDismiss();
            }
            this.livingActivity.livingRedPacketDialog.showDialog(this.livingActivity.getSupportFragmentManager());
            this.livingActivity.viewBuilder.setLivingRedPacketDialog(this.livingActivity.livingRedPacketDialog);
            return;
        }
        ToastHelper.showToast("数据异常，请稍后再试");
    }

    @Override
    public void onException(LivingBaseModel model) {
        ToastHelper.showToast("数据异常，请稍后再试");
    }

    @Override
    public void onError(Throwable e) {
        ToastHelper.showToast("数据异常，请稍后再试");
    }
}
