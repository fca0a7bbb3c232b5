package org.cocos2dx.libIAPBluePay;

public final class R {
    public static final class anim {
        public static final int bluepay_loading=0x7f01000a;
    }
    public static final class drawable {
        public static final int atmbca=0x7f060053;
        public static final int atmbersama=0x7f060054;
        public static final int blue_arrow_back=0x7f060055;
        public static final int bluep_btnbg=0x7f060056;
        public static final int bluep_btnbg_hl=0x7f060057;
        public static final int bluep_btnbg_selector=0x7f060058;
        public static final int bluep_icon_happy_tip=0x7f060059;
        public static final int bluep_icon_one_calltip=0x7f06005a;
        public static final int bluep_icon_true_tip=0x7f06005b;
        public static final int bluep_input_bg=0x7f06005c;
        public static final int bluep_logo_12call=0x7f06005d;
        public static final int bluep_logo_bluecoins=0x7f06005e;
        public static final int bluep_logo_happy=0x7f06005f;
        public static final int bluep_logo_hope=0x7f060060;
        public static final int bluep_logo_indomog=0x7f060061;
        public static final int bluep_logo_line=0x7f060062;
        public static final int bluep_logo_mobifone=0x7f060063;
        public static final int bluep_logo_onetwocall=0x7f060064;
        public static final int bluep_logo_telenor=0x7f060065;
        public static final int bluep_logo_telkomsel=0x7f060066;
        public static final int bluep_logo_truemoney=0x7f060067;
        public static final int bluep_logo_unipin=0x7f060068;
        public static final int bluep_logo_viettel=0x7f060069;
        public static final int bluep_logo_vinaphone=0x7f06006a;
        public static final int bluep_logo_vtc=0x7f06006b;
        public static final int bluep_offline_background=0x7f06006c;
        public static final int bluep_payarrow=0x7f06006d;
        public static final int bluep_paylist_arrow_high=0x7f06006e;
        public static final int bluep_paylist_arrow_normal=0x7f06006f;
        public static final int bluep_paylist_arrow_selector=0x7f060070;
        public static final int bluep_paylist_bg=0x7f060071;
        public static final int bluepay_loading=0x7f060072;
        public static final int bluepay_logo=0x7f060073;
        public static final int bluepay_refresh=0x7f060074;
        public static final int bluepay_refresh_down=0x7f060075;
        public static final int icon=0x7f0600b2;
        public static final int minopayicon=0x7f0600bf;
        public static final int sevelin=0x7f0600d0;
        public static final int smartfren=0x7f0600d1;
        public static final int upoint=0x7f0600d5;
        public static final int xlpulsa=0x7f0600d6;
        public static final int xlvoucher=0x7f0600d7;
    }
    public static final class id {
        public static final int Bluep_payCardNoTip=0x7f070001;
        public static final int Bluep_payList=0x7f070002;
        public static final int Bluep_paySerialNoEdit=0x7f070003;
        public static final int Bluep_paySerialNoTip=0x7f070004;
        public static final int Bluep_payTip=0x7f070005;
        public static final int Bluep_paybyNo=0x7f070006;
        public static final int Bluep_paybyYes=0x7f070007;
        public static final int Wv_ad=0x7f07000d;
        public static final int btn_back=0x7f07002e;
        public static final int btn_bluepay_get_opt=0x7f07002f;
        public static final int btn_bluepay_opt_cancel=0x7f070030;
        public static final int btn_bluepay_opt_confirm=0x7f070031;
        public static final int btn_complete=0x7f070032;
        public static final int btn_dcb_pingcode_timer=0x7f070033;
        public static final int btn_offline_concel=0x7f070034;
        public static final int btn_offline_goto_tips=0x7f070035;
        public static final int et_Seral_first=0x7f070055;
        public static final int et_Seral_fourth=0x7f070056;
        public static final int et_Seral_second=0x7f070057;
        public static final int et_Seral_third=0x7f070058;
        public static final int et_bluep_phone=0x7f070059;
        public static final int et_bluepay_opt=0x7f07005a;
        public static final int et_dcb_phone=0x7f07005b;
        public static final int et_dcb_pingcode=0x7f07005c;
        public static final int et_msisdn=0x7f07005d;
        public static final int et_unipin_first_input=0x7f07005e;
        public static final int et_unipin_last_input=0x7f07005f;
        public static final int headerLogo=0x7f070063;
        public static final int imageView1=0x7f07006b;
        public static final int imageView2=0x7f07006c;
        public static final int iv_bluepay_logo=0x7f070070;
        public static final int linearLayout1=0x7f070076;
        public static final int ll_content=0x7f070079;
        public static final int payByPortrait=0x7f07008a;
        public static final int payEdit=0x7f07008b;
        public static final int payTip=0x7f07008c;
        public static final int paybyNo=0x7f07008d;
        public static final int paybyYes=0x7f07008e;
        public static final int pb_loading=0x7f07008f;
        public static final int pb_send_code=0x7f070090;
        public static final int rbtn_atm=0x7f070095;
        public static final int rbtn_otc=0x7f070096;
        public static final int rg_pay_channel=0x7f070097;
        public static final int rl_CardNo_for_unipin=0x7f07009b;
        public static final int rl_serialNo_for_unipin=0x7f07009c;
        public static final int scrollView1=0x7f0700a4;
        public static final int sl_content_panel=0x7f0700b4;
        public static final int textView1=0x7f0700c5;
        public static final int textView2=0x7f0700c6;
        public static final int textView3=0x7f0700c7;
        public static final int textView4=0x7f0700c8;
        public static final int tipIv=0x7f0700ca;
        public static final int tv_error=0x7f0700d0;
        public static final int tv_loading=0x7f0700d1;
        public static final int tv_offline_channel=0x7f0700d2;
        public static final int tv_offline_paymentcode=0x7f0700d3;
        public static final int tv_offline_price=0x7f0700d4;
        public static final int tv_offline_tid=0x7f0700d5;
        public static final int tv_payment=0x7f0700d6;
        public static final int tv_tips=0x7f0700d7;
        public static final int txtView_desc=0x7f0700d8;
        public static final int txtView_line=0x7f0700d9;
        public static final int wb_content=0x7f0700de;
    }
    public static final class layout {
        public static final int activity_main=0x7f09001a;
        public static final int activity_pay_ui=0x7f09001b;
        public static final int bluep_by_ad=0x7f09001c;
        public static final int bluep_by_dcb=0x7f09001d;
        public static final int bluep_by_offline=0x7f09001e;
        public static final int bluep_by_otc_landscape=0x7f09001f;
        public static final int bluep_by_otc_landscape_happy=0x7f090020;
        public static final int bluep_by_otc_portrait=0x7f090021;
        public static final int bluep_pay_opt_lanscape=0x7f090022;
        public static final int bluep_pay_opt_portrait=0x7f090023;
        public static final int bluep_pay_otc_portrait_happy=0x7f090024;
        public static final int bluep_smslist=0x7f090025;
        public static final int bluep_tips_offline=0x7f090026;
        public static final int bluepay_logo=0x7f090027;
        public static final int bluepay_view_loading=0x7f090028;
        public static final int logo=0x7f090030;
    }
    public static final class string {
        public static final int iapmimopay_app_name=0x7f0a006b;
    }
}
