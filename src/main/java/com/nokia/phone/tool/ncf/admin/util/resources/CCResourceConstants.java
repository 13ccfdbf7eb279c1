/*
 * Holds the lookup keys for the tool's texts and icons, and each field's string value, not its
 * name, is what gets handed to CCResources. CCResources.getStringResource passes the key to a
 * ResourceBundle named after the CCResources class. That bundle is loaded once for the default
 * locale, with Locale.ENGLISH as a retry if that load throws, and the method returns null when the
 * bundle lacks the key. CCResources.getIconResource reads a key the same way, treats the returned
 * text as an image file path for Toolkit.createImage, and wraps the result in an ImageIcon, giving
 * null when the key is missing or loading throws. Because the fields are static but not final,
 * every reader sees the field's current value at run time rather than a copy inlined at compile
 * time.
 */
package com.nokia.phone.tool.ncf.admin.util.resources;

/**
Defines the constants for use with CCResources.
*/
public class CCResourceConstants 
{
  /**
   * For example, getStringResource(MAIN_TITLE) calls stringResources.getString("main_title") and
   * returns the bundle's text. It returns null instead of throwing when there is no main_title
   * entry, so code using the result must allow for null.
   */
  public static String MAIN_TITLE                                                = "main_title";
  public static String MAIN_WINDOW_SIDEBAR                                       = "main_window_sidebar";

  /**
   * Each button state is its own key and its own bundle entry, so one state can resolve while
   * another returns null.
   */
  public static String TOOLBAR_BUTTON_START_NORMAL                               = "toolbar_button_start_normal";
  public static String TOOLBAR_BUTTON_START_DISABLED                             = "toolbar_button_start_disabled";
  /**
   * These two keys start with icon_toolbar_start rather than toolbar_button_start, and the bundle
   * entry must match this exact text.
   */
  public static String ICON_TOOLBAR_START_HIGHLIGHTED                            = "icon_toolbar_start_highlighted";
  public static String ICON_TOOLBAR_START_PRESSED                                = "icon_toolbar_start_pressed";
  
  public static String TOOLBAR_BUTTON_STOP_NORMAL                                = "toolbar_button_stop_normal";
  public static String TOOLBAR_BUTTON_STOP_DISABLED                              = "toolbar_button_stop_disabled";
  /**
   * The highlighted and pressed stop keys read toolbar_button_stop_..., not the icon_toolbar_...
   * form of the start pair, so their bundle entries must use these strings.
   */
  public static String ICON_TOOLBAR_STOP_HIGHLIGHTED                             = "toolbar_button_stop_highlighted";
  public static String ICON_TOOLBAR_STOP_PRESSED                                 = "toolbar_button_stop_pressed";
                     
  /**
   * Each normal key has a _disabled twin, and the two are looked up independently, so either can
   * be present without the other.
   */
  public static String ICON_TOOLBAR_SAVE                                         = "toolbar_button_save";
  public static String ICON_TOOLBAR_SAVE_DISABLED                                = "toolbar_button_save_disabled";
                     
  public static String ICON_TOOLBAR_INSERT                                       = "toolbar_button_insert";
  public static String ICON_TOOLBAR_INSERT_DISABLED                              = "toolbar_button_insert_disabled";
                     
  /**
   * The field names begin ICON_ but the key text begins toolbar_button_, and lookups use only the
   * text.
   */
  public static String ICON_ONE_WAY                                              = "toolbar_button_one_way";
  public static String ICON_ONE_WAY_DISABLED                                     = "toolbar_button_one_way_disabled";
  public static String ICON_TWO_WAY                                              = "toolbar_button_two_way";
  public static String ICON_TWO_WAY_DISABLED                                     = "toolbar_button_two_way_disabled";
  /**
   * The IrDA key has no disabled twin, unlike the one-way and two-way keys above it.
   */
  public static String ICON_IRDA                                                 = "toolbar_button_irda_connection";

  public static String ICON_TOOLBAR_BUTTON_OPEN                                  = "toolbar_button_open";
  public static String ICON_TOOLBAR_BUTTON_OPEN_DISABLED                         = "toolbar_button_open_disabled";
  
  public static String ICON_TOOLBAR_BUTTON_NEW                                   = "toolbar_button_new";
  public static String ICON_TOOLBAR_BUTTON_NEW_DISABLED                          = "toolbar_button_new_disabled";


  /**
   * When passed to getIconResource, a key like ICON_NCF must map to a file path string, which
   * Toolkit.createImage resolves against the working directory when it is not absolute.
   */
  public static String ICON_NCF                                                  = "icon_ncf";
  public static String ICON_SIDE_BAR_LOGO                                        = "icon_side_bar_logo";
  public static String ICON_SIDE_BAR                                             = "icon_side_bar";
  public static String ICON_SIDE_BAR_SHORTER                                     = "icon_side_bar_shorter";
  public static String ICON_HIDE                                                 = "icon_hide";
  public static String ICON_ABOUT                                                = "icon_about";
  public static String ICON_SPLASH                                               = "icon_splash";
  public static String ICON_ABOUT_LEFT                                           = "icon_about_left";

  /**
   * Ascending and descending sort are separate entries, so either can be missing on its own.
   */
  public static String SORT_ASC                                                  = "sort_asc";
  public static String SORT_DESC                                                 = "sort_desc";
  
  /**
   * These keys are mixed case, Up16 and Down16, and ResourceBundle keys are case-sensitive, so the
   * bundle entries need the same capitalisation.
   */
  public static String ARROW_UP_16                                               = "Up16";
  public static String ARROW_DOWN_16                                             = "Down16";
  
/**
 * The field names start LOG_ while the key text starts filter_, and only the text matters for
 * lookup.
 */
public static String LOG_FILTER_OPEN                                   = "filter_open";
 public static String LOG_FILTER_CLOSED                                 = "filter_closed";
   
  /**
   * There is one key per tree node kind. A kind whose entry is missing gets null from either
   * lookup method, so its node ends up without an icon or text.
   */
  public static String ICON_TREE_BT                                              = "icon_tree_bt";
  public static String ICON_TREE_HARDWARE                                        = "icon_tree_hardware";
  public static String ICON_TREE_IR                                              = "icon_tree_ir";
  public static String ICON_TREE_MMS                                             = "icon_tree_mms";
  public static String ICON_TREE_SERVER                                          = "icon_tree_server";
  public static String ICON_TREE_SMS                                             = "icon_tree_sms";
  public static String ICON_TREE_TERMINAL                                        = "icon_tree_terminal";
  
  //Defaults
  public static String DEFAULT_TERMINAL_SDK_ICON                                 = "default_terminal_icon";
  /**
   * The key text for the server default is default_server_icon, without the SDK part of the field
   * name; the terminal key above follows the same form.
   */
  public static String DEFAULT_SERVER_SDK_ICON                                   = "default_server_icon";
  public static String DEFAULT_HARDWARE_ICON                                     = "default_hardware_icon";

  public static String HELP_HS                                                   = "help_hs";

  /**
   * Menu keys follow a pattern: a base key for the label, a _mnemonic key, and often an
   * _accelerator key. Each is a separate bundle entry read through getStringResource.
   */
  public static String MENU_FILE                                                 = "menu_file";
  /**
   * A missing _mnemonic entry yields null rather than an exception, because getStringResource
   * catches the lookup failure.
   */
  public static String MENU_FILE_MNEMONIC                                        = "menu_file_mnemonic";
  public static String MENUITEM_MAIN_NEW                                         = "menuitem_main_new";
  public static String MENUITEM_MAIN_NEW_MNEMONIC                                = "menuitem_main_new_mnemonic";
  
  public static String MENUITEM_NEW_ENVIRONMENT                                  = "menuitem_new_environment";
  public static String MENUITEM_NEW_ENVIRONMENT_MNEMONIC                         = "menuitem_new_environment_mnemonic";
  public static String MENUITEM_NEW_ENVIRONMENT_ACCELERATOR                      = "menuitem_new_environment_accelerator";

  public static String MENUITEM_NEW_PRODUCT                                      = "menuitem_new_product";
  public static String MENUITEM_NEW_PRODUCT_MNEMONIC                             = "menuitem_new_product_mnemonic";
  public static String MENUITEM_NEW_PRODUCT_ACCELERATOR                          = "menuitem_new_product_accelerator";
  
  public static String MENUITEM_OPEN_ENVIRONMENT                                 = "menuitem_open_environment";
  public static String MENUITEM_OPEN_ENVIRONMENT_MNEMONIC                        = "menuitem_open_environment_mnemonic";
  public static String MENUITEM_OPEN_ENVIRONMENT_ACCELERATOR                     = "menuitem_open_environment_accelerator";
  
  public static String MENUITEM_CLOSE_ENVIRONMENT                                = "menuitem_close_environment";
  public static String MENUITEM_CLOSE_ENVIRONMENT_MNEMONIC                       = "menuitem_close_environment_mnemonic";
  public static String MENUITEM_CLOSE_ENVIRONMENT_ACCELERATOR                    = "menuitem_close_environment_accelerator";
  
  /**
   * The field name spells EMVIRONMENT but the key text reads menuitem_save_environment. Callers
   * use the field as named, and the bundle uses the text as written.
   */
  public static String MENUITEM_SAVE_EMVIRONMENT                                 = "menuitem_save_environment";
  public static String MENUITEM_SAVE_EMVIRONMENT_MNEMONIC                        = "menuitem_save_environment_mnemonic";
  public static String MENUITEM_SAVE_EMVIRONMENT_ACCELERATOR                     = "menuitem_save_environment_accelerator";
  
  public static String MENUITEM_SAVE_AS_ENVIRONMENT                              = "menuitem_save_as_environment";
  public static String MENUITEM_SAVE_AS_ENVIRONMENT_MNEMONIC                     = "menuitem_save_as_environment_mnemonic";
  public static String MENUITEM_SAVE_AS_ENVIRONMENT_ACCELERATOR                  = "menuitem_save_as_environment_accelerator";

  /**
   * Execute has a label and an accelerator key but no mnemonic key, and stop below has only a
   * label key.
   */
  public static String MENUITEM_PRODUCT_ENV_EXECUTE                              = "menuitem_product_env_execute";
  public static String MENUITEM_PRODUCT_ENV_EXECUTE_ACCELERATOR                  = "menuitem_product_env_execute_accelerator";

  public static String MENUITEM_PRODUCT_ENV_STOP                                 = "menuitem_product_env_stop";

  public static String MENUITEM_EXIT                                             = "menuitem_exit";

  public static String MENU_PROPERTIES                                           = "menu_properties";
  public static String MENU_PROPERTIES_MNEMONIC                                  = "menu_properties_mnemonic";
  public static String MENUITEM_LOG_PROPERTIES                                   = "menuitem_log_properties";
  public static String MENUITEM_LOG_PROPERTIES_MNEMONIC                          = "menuitem_log_properties_mnemonic";

  /**
   * Cut, copy, paste and delete each have label, mnemonic and accelerator keys. Delete-product,
   * below them, has only a label key.
   */
  public static String MENU_EDIT                                                 = "menu_edit";
  public static String MENU_EDIT_MNEMONIC                                        = "menu_edit_mnemonic";
  public static String MENUITEM_CUT                                              = "menuitem_cut";
  public static String MENUITEM_CUT_MNEMONIC                                     = "menuitem_cut_mnemonic";
  public static String MENUITEM_CUT_ACCELERATOR                                  = "menuitem_cut_accelerator";
  public static String MENUITEM_COPY                                             = "menuitem_copy";
  public static String MENUITEM_COPY_MNEMONIC                                    = "menuitem_copy_mnemonic";
  public static String MENUITEM_COPY_ACCELERATOR                                 = "menuitem_copy_accelerator";
  public static String MENUITEM_PASTE                                            = "menuitem_paste";
  public static String MENUITEM_PASTE_MNEMONIC                                   = "menuitem_paste_mnemonic";
  public static String MENUITEM_PASTE_ACCELERATOR                                = "menuitem_paste_accelerator";
  public static String MENUITEM_DELETE                                           = "menuitem_delete";
  public static String MENUITEM_DELETE_MNEMONIC                                  = "menuitem_delete_mnemonic";
  public static String MENUITEM_DELETE_ACCELERATOR                               = "menuitem_delete_accelerator";
  public static String MENUITEM_DELETE_PRODUCT                                   = "menuitem_delete_product";

  /**
   * Most insert items carry a mnemonic key, and some also carry an accelerator key. The message
   * and application items have no accelerator key.
   */
  public static String MENU_INSERT                                               = "menu_insert";
  public static String MENU_INSERT_MNEMONIC                                      = "menu_insert_mnemonic";
  public static String MENUITEM_MESSAGE_TO_ENVIRONMENT                           = "menuitem_message_to_environment";
  public static String MENUITEM_MESSAGE_TO_ENVIRONMENT_MNEMONIC                  = "menuitem_message_to_environment_mnemonic";
  public static String MENUITEM_APPLICATION_TO_ENVIRONMENT                       = "menuitem_application_to_environment";
  public static String MENUITEM_APPLICATION_TO_ENVIRONMENT_MNEMONIC              = "menuitem_application_to_environment_mnemonic";
  public static String MENUITEM_PRODUCT_TO_ENVIRONMENT                           = "menuitem_product_to_environment";
  public static String MENUITEM_PRODUCT_TO_ENVIRONMENT_MNEMONIC                  = "menuitem_product_to_environment_mnemonic";
  public static String MENUITEM_PRODUCT_TO_ENVIRONMENT_ACCELERATOR               = "menuitem_product_to_environment_accelerator";
  public static String MENUITEM_MAIN_CONNECTION                                  = "menuitem_main_connection";
  public static String MENUITEM_MAIN_CONNECTION_MNEMONIC                         = "menuitem_main_connection_mnemonic";
  public static String MENUITEM_MAIN_CONNECTION_ACCELERATOR                      = "menuitem_main_connection_accelerator";
  public static String MENUITEM_ONE_WAY                                          = "menuitem_one_way";
  public static String MENUITEM_ONE_WAY_MNEMONIC                                 = "menuitem_one_way_mnemonic";
  public static String MENUITEM_ONE_WAY_ACCELERATOR                              = "menuitem_one_way_accelerator";
  public static String MENUITEM_TWO_WAY                                          = "menuitem_two_way";
  public static String MENUITEM_TWO_WAY_MNEMONIC                                 = "menuitem_two_way_mnemonic";
  public static String MENUITEM_TWO_WAY_ACCELERATOR                              = "menuitem_two_way_accelerator";
  public static String MENUITEM_IRDA_CONNECTION                                  = "menuitem_irda_connection";
  public static String MENUITEM_IRDA_CONNECTION_MNEMONIC                         = "menuitem_irda_connection_mnemonic";
  public static String MENUITEM_IRDA_CONNECTION_ACCELERATOR                      = "menuitem_irda_connection_accelerator";
  public static String MENUITEM_DYNAMIC                                          = "menuitem_dynamic";
  public static String MENUITEM_DYNAMIC_MNEMONIC                                 = "menuitem_dynamic_mnemonic";
  public static String MENUITEM_DYNAMIC_ACCELERATOR                              = "menuitem_dynamic_accelerator";
  
  /**
   * Although named MENUITEM_, these fields hold the key text menu_tools and menu_tools_mnemonic.
   */
  public static String MENUITEM_TOOLS                                            = "menu_tools";
  public static String MENUITEM_TOOLS_MNEMONIC                                   = "menu_tools_mnemonic";
  /**
   * Here the accelerator key is declared before the mnemonic key, and declaration order has no
   * effect on lookup.
   */
  public static String MENUITEM_MONITOR                                          = "menuitem_monitor";
  public static String MENUITEM_MONITOR_ACCELERATOR                              = "menuitem_monitor_accelerator";
  public static String MENUITEM_MONITOR_MNEMONIC                                 = "menuitem_monitor_mnemonic";
  public static String MENU_CHECK_COM_PORTS                                      = "menu_check_com_ports";
  public static String MENU_CHECK_COM_PORTS_MNEMONIC                             = "menu_check_com_ports_mnemonic";
  public static String MENUITEM_AT_ENVIRONMENT                                   = "menuitem_at_environment";
  public static String MENUITEM_AT_ENVIRONMENT_MNEMONIC                          = "menuitem_at_environment_mnemonic";
  public static String MENUITEM_AT_ENVIRONMENT_ACCELERATOR                       = "menuitem_at_environment_accelerator";

  /**
   * The all-products item has a label and a mnemonic key but no accelerator key.
   */
  public static String MENUITEM_ALL_PRODUCTS                                     = "menuitem_all_products";
  public static String MENUITEM_ALL_PRODUCTS_MNEMONIC                            = "menuitem_all_products_mnemonic";

  public static String MENU_HELP                                                 = "menu_help";
  public static String MENU_HELP_MNEMONIC                                        = "menu_help_mnemonic";
  public static String MENUITEM_HELP                                             = "menuitem_help";
  public static String MENUITEM_HELP_MNEMONIC                                    = "menuitem_help_mnemonic";
  public static String MENUITEM_HELP_ACCELERATOR                                 = "menuitem_help_accelerator";
  public static String MENUITEM_ABOUT                                            = "menuitem_about";
  public static String MENUITEM_ABOUT_MNEMONIC                                   = "menuitem_about_mnemonic";
  public static String MENUITEM_ABOUT_ACCELERATOR                                = "menuitem_about_accelerator";

  /**
   * Properties, start connection and end connection each pair a label key with an accelerator key
   * and have no mnemonic key.
   */
  public static String MENUITEM_PRODUCT_ENV_PROPERTIES                           = "menuitem_product_env_properties";
  public static String MENUITEM_PRODUCT_ENV_PROPERTIES_ACCELERATOR               = "menuitem_product_env_properties_accelerator";
  public static String MENUITEM_PRODUCT_ENV_START_CONNECTION                     = "menuitem_product_env_start_connection";
  public static String MENUITEM_PRODUCT_ENV_START_CONNECTION_ACCELERATOR         = "menuitem_product_env_start_connection_accelerator";
  public static String MENUITEM_PRODUCT_ENV_END_CONNECTION                       = "menuitem_product_env_end_connection";
  public static String MENUITEM_PRODUCT_ENV_END_CONNECTION_ACCELERATOR           = "menuitem_product_env_end_connection_accelerator";
  
  public static String MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT                    = "menuitem_product_active_in_environment";
  public static String MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT_MNEMONIC           = "menuitem_product_active_in_environment_mnemonic";

  public static String MENUITEM_MANAGEMENT_PROPERTIES                            = "menuitem_management_properties";
  public static String MENUITEM_MANAGEMENT_INTEGRATE                             = "menuitem_management_integrate";
  public static String MENUITEM_MANAGEMENT_INTEGRATE_ACCELERATOR                 = "menuitem_management_integrate_accelerator";

  /**
   * This is a lone label key with no mnemonic or accelerator companion.
   */
  public static String MENUITEM_MONITOR_VIEW_CONTENT                             = "menuitem_monitor_view_content";;

  /* Add application tool constants */
  public static String MENUITEM_ADD_APPLICATION                                   = "menuitem_add_application";
  /**
   * The add-application and add-message keys each have an accelerator entry, while the
   * product-integration key below has only a label.
   */
  public static String MENUITEM_ADD_APPLICATION_ACCELERATOR                       = "menuitem_add_application_accelerator";
  public static String MENUITEM_ADD_MESSAGE                                       = "menuitem_add_message";
  public static String MENUITEM_ADD_MESSAGE_ACCELERATOR                           = "menuitem_add_message_accelerator";
  public static String MENUITEM_ADD_PRODUCT_INTEGRATION                           = "menuitem_add_product_integration";
  
  public static String MENUITEM_START_ENVIRONMENT                                   = "menuitem_start_environment";
  public static String MENUITEM_STOP_ENVIRONMENT                                    = "menuitem_stop_environment";
 
  /**
   * The view keys are named MENUITEM_, but their text starts menu_view, including the details,
   * clear and hide keys below, rather than menuitem_.
   */
  public static String MENUITEM_VIEW                                               = "menu_view";
  public static String MENU_VIEW_MNEMONIC                                          = "menu_view_mnemonic";
  public static String MENUITEM_VIEW_HIDE                                          = "menuitem_view_hide";
  public static String MENUITEM_LOG_DETAILS                                        = "menu_view_log_details";
  public static String MENUITEM_BT_LOG_DETAILS                                     = "menu_view_bt_log_details";
  public static String MENUITEM_LOG_CLEAR                                          = "menu_view_log_clear";
  public static String MENUITEM_LOG_CLEAR_MNEMONIC                                 = "menu_view_log_clear_mnemonic";
  public static String MENUITEM_VIEW_MONITOR_HIDE                                  = "menu_view_monitor_hide";


  /**
   * Message keys are read through getStringResource like labels, so a missing entry returns null
   * instead of failing the lookup.
   */
  public static String MESSAGE_COMPONENT_START_DECLINE_ENVIRONMENT_NOT_STARTED     = "message_component_start_decline_environment_not_started";
  /**
   * The note is split into three keys, one per line. Each needs its own entry, and a missing line
   * returns null while the others still resolve.
   */
  public static String MESSAGE_ENVIRONMENT_PRODUCT_INTEGRATION_NOTE_LINE_1         = "message_environment_product_integration_note_line_1";
  public static String MESSAGE_ENVIRONMENT_PRODUCT_INTEGRATION_NOTE_LINE_2         = "message_environment_product_integration_note_line_2";
  public static String MESSAGE_ENVIRONMENT_PRODUCT_INTEGRATION_NOTE_LINE_3         = "message_environment_product_integration_note_line_3";
  public static String MESSAGE_PRODUCTS_ARENT_INSTALLED                            = "message_products_arent_installed";
  /**
   * The configuration-exception message is also split into _line_1 and _line_2 keys that are
   * looked up separately.
   */
  public static String MESSAGE_COMPONENT_START_DECLINE_CONFIGURATION_EXCEPTION_LINE_1 
                                                                                   = "message_component_start_decline_configuration_exception_line_1";
  public static String MESSAGE_COMPONENT_START_DECLINE_CONFIGURATION_EXCEPTION_LINE_2 
                                                                                   = "message_component_start_decline_configuration_exception_line_2";
  /**
   * The key text spells custom_adaper although the field name reads ADAPTER, so the bundle entries
   * must use that exact spelling.
   */
  public static String MESSAGE_COULD_NOT_FIND_CUSTOM_ADAPTER_LINE_1                = "message_could_not_find_custom_adaper_line_1";
  public static String MESSAGE_COULD_NOT_FIND_CUSTOM_ADAPTER_LINE_2                = "message_could_not_find_custom_adaper_line_2";
  /**
   * Confirmation, write-failure and monitor-reset texts are single keys, each resolving to one
   * bundle string or null.
   */
  public static String MESSAGE_UNINSTALL_CONFIRMATION                              = "message_uninstall_confirmation";
  public static String MESSAGE_COULD_NOT_WRITE                                     = "message_could_not_write";
  public static String MESSAGE_RESET_MONITOR                                       = "message_reset_monitor";


  /**
   * As with every key here, a missing entry makes getStringResource return null rather than a
   * fallback name.
   */
  public static String FILE_NAME_UNTITLED                                          = "file_name_untitled";
}
