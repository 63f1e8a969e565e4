INSERT IGNORE INTO agent (id, name, is_enable) VALUES (1000, '接口政策代理', 'Y');
INSERT IGNORE INTO interface_parameter (source, parameter_name, parameter_value, modify_by) VALUES
  ('WELDELIA', 'POLICY_SCHEDULE_CONFIG', 'Y', 'admin'),
  ('WELDELIA', 'POLICY_AGENT_ID', '1000', 'admin'),
  ('WELDELIA', 'MIN_COMM_CONFIG', '2', 'admin'),
  ('WELDELIA', 'COMMISION_CONFIG', '1', 'admin'),
  ('WELDELIA', 'PRICE_CONFIG', '10', 'admin'),
  ('WELDELIA', 'ALL_CITY_CONFIG', 'PEK,SHA,PVG,CAN,SZX,CTU,HGH,XMN', 'admin'),
  ('51BOOK', 'POLICY_SCHEDULE_CONFIG', 'Y', 'admin'),
  ('51BOOK', 'POLICY_AGENT_ID', '1000', 'admin'),
  ('51BOOK', 'MIN_COMM_CONFIG', '2', 'admin'),
  ('51BOOK', 'COMMISION_CONFIG', '1', 'admin'),
  ('51BOOK', 'PRICE_CONFIG', '10', 'admin'),
  ('51BOOK', 'ALL_CITY_CONFIG', 'PEK,SHA,PVG,CAN,SZX,CTU,HGH,XMN', 'admin'),
  ('WAIBU', 'ALL_CITY_CONFIG', 'PEK,SHA,PVG,CAN,SZX,CTU,HGH,XMN', 'admin');
INSERT IGNORE INTO airport (code, cname) VALUES
  ('PEK', '北京首都'), ('SHA', '上海虹桥'), ('PVG', '上海浦东'), ('CAN', '广州白云'),
  ('SZX', '深圳宝安'), ('CTU', '成都双流'), ('HGH', '杭州萧山'), ('XMN', '厦门高崎');
