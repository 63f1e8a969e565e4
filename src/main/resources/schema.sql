CREATE TABLE IF NOT EXISTS policy (
  id INT AUTO_INCREMENT PRIMARY KEY,
  policy_source VARCHAR(20), agent_id INT, status VARCHAR(2), add_by VARCHAR(20), publish_by VARCHAR(20), is_suspend INT,
  policy_type VARCHAR(3), airline VARCHAR(2), flight VARCHAR(500), org VARCHAR(2000), dst VARCHAR(2000), route_type VARCHAR(3),
  seat_class VARCHAR(100), weekdays VARCHAR(20), start_date VARCHAR(10), end_date VARCHAR(10), ticket_start_date VARCHAR(10),
  ticket_end_date VARCHAR(10), ticket_type VARCHAR(3), auto_ticket VARCHAR(1), ticket_cost VARCHAR(50), auth_office VARCHAR(20),
  out_policy_id VARCHAR(50), out_policy_no VARCHAR(50), out_policy_comm VARCHAR(20), out_policy_memo VARCHAR(1000),
  out_work_time VARCHAR(50), out_cancel_time VARCHAR(50), commision VARCHAR(20), remark1 VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS agent (id INT PRIMARY KEY, name VARCHAR(100), is_enable VARCHAR(1));
CREATE TABLE IF NOT EXISTS order_head (
  id INT AUTO_INCREMENT PRIMARY KEY, policy_id INT, pnr VARCHAR(10), big_pnr VARCHAR(10), person_num INT, order_sum VARCHAR(20),
  status VARCHAR(2), payment_date VARCHAR(19), out_order_no VARCHAR(50), out_order_sum VARCHAR(20), out_order_status VARCHAR(10),
  remark1 VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS order_flight (
  id INT AUTO_INCREMENT PRIMARY KEY, order_id INT, flight_no VARCHAR(10), flight_date VARCHAR(10), org VARCHAR(3), dst VARCHAR(3),
  depart_time VARCHAR(10), arrive_time VARCHAR(10), seat_class VARCHAR(2)
);
CREATE TABLE IF NOT EXISTS order_passenger (
  id INT AUTO_INCREMENT PRIMARY KEY, order_id INT, passenger_name VARCHAR(100), card_no VARCHAR(30), discount VARCHAR(10),
  ticket_price VARCHAR(20), airport_fee VARCHAR(20), fuel_fee VARCHAR(20), ticket_no VARCHAR(30)
);
CREATE TABLE IF NOT EXISTS order_log (id INT, add_by VARCHAR(20), add_time VARCHAR(19), content VARCHAR(2000));
CREATE TABLE IF NOT EXISTS airport (code VARCHAR(3) PRIMARY KEY, cname VARCHAR(50));
CREATE TABLE IF NOT EXISTS interface_loginfo (
  id INT AUTO_INCREMENT PRIMARY KEY, module VARCHAR(20), object_id INT, content VARCHAR(10000), create_by VARCHAR(20),
  create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS interface_parameter (
  source VARCHAR(20), parameter_name VARCHAR(50), parameter_value VARCHAR(2000), modify_by VARCHAR(20),
  PRIMARY KEY (source, parameter_name)
);
CREATE TABLE IF NOT EXISTS interface_waibu_commision_config (
  id INT AUTO_INCREMENT PRIMARY KEY, source VARCHAR(20), is_active VARCHAR(1), airline VARCHAR(2), depart_city VARCHAR(2000),
  arrival_city VARCHAR(2000), commision VARCHAR(20)
);
